/*
 * Declares the operations on the drafts table: whole-entity insert, update and delete, deleting
 * every row or one row by id, and newest-first reads that page downward by id under a row limit.
 */
package ltd.starthub.muly.data.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import ltd.starthub.muly.data.entities.Draft;

@Dao
public interface DraftDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(Draft... drafts);

    @Delete
    void delete(Draft draft);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(Draft draft);

    @Query("DELETE FROM drafts")
    void delete();

    @Query("DELETE FROM drafts WHERE id = :id")
    void delete(int id);

    @Query("SELECT * FROM drafts ORDER BY id DESC LIMIT :limit")
    List<Draft> findAll(int limit);

    /**
     * Pass the smallest id of the previous page as maxId, because rows with exactly that id are
     * left out.
     */
    @Query("SELECT * FROM drafts WHERE id < :maxId ORDER BY id DESC LIMIT :limit")
    List<Draft> findAll(int maxId, int limit);
}
