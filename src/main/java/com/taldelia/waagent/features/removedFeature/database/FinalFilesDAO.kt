/*
 * Room queries over the FinalFile table, which ties stored files to messages: rows are looked up
 * by messageId and deleted by fileName.
 */
package com.taldelia.waagent.features.removedFeature.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.taldelia.waagent.models.FinalFile

@Dao
interface FinalFilesDAO {

    //files
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveFileWithIgnore(finalFile: Array<FinalFile>)

    /**
     * Null when no file is stored for this message id.
     */
    @Query("select * from FinalFile where messageId = :id limit 1")
    suspend fun getFileById(id: String): FinalFile?

    @Query("select * from FinalFile")
    suspend fun getAllFinalFiles(): List<FinalFile>

    @Query("select messageId from FinalFile")
    suspend fun getAllMessagesIds(): List<String>

    /**
     * Rows whose fileName is not in the list stay; an empty list deletes nothing.
     */
    @Query("delete from FinalFile Where fileName IN (:filesNames)")
    suspend fun deleteFiles(filesNames: List<String>)


}
