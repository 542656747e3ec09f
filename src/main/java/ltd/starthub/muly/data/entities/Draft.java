package ltd.starthub.muly.data.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A video that the user has not posted yet, as one row of the `drafts` table.
 */
@Entity(tableName = "drafts")
public class Draft {
    /**
     * 0 until inserted: the insert then takes the next free id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String video;

    public String screenshot;

    public String preview;

    public String description;

    public String language;

    @ColumnInfo(name = "is_private")
    public boolean isPrivate;

    @ColumnInfo(name = "has_comments")
    public boolean hasComments;

    @ColumnInfo(name = "allow_duet")
    public boolean allowDuet;

    @ColumnInfo(name = "cta_label")
    public String ctaLabel;

    @ColumnInfo(name = "cta_link")
    public String ctaLink;

    public String location;

    public Double latitude;

    public Double longitude;

    @ColumnInfo(name = "song_id")
    public Integer songId;
}
