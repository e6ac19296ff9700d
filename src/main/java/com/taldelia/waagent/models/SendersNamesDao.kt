/*
 * Room DAO for SenderName rows. Inserts that hit a primary-key or unique conflict are silently
 * skipped, and lookups return at most one row.
 */
package com.taldelia.waagent.models

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SendersNamesDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addSenderName(senderName: SenderName)

    /**
     * Returns null when no row has this name.
     */
    @Query("SELECT * FROM SenderName WHERE name = :name limit 1")
    suspend fun getSenderByName(name: String): SenderName?

}
