/*
 * Forwards FinalFile saves, lookups and deletes to the FinalFilesDAO of the database shared
 * through DBProvider.
 */
package com.taldelia.waagent.features.removedFeature.filesHandling

import android.content.Context

import com.taldelia.waagent.features.removedFeature.database.DBProvider
import com.taldelia.waagent.features.removedFeature.database.FinalFilesDAO
import com.taldelia.waagent.models.FinalFile

class FilesDatabaseAccess(private val context: Context)  {
    /**
     * Resolved when the object is created, so constructing this class builds the database if
     * DBProvider has none yet.
     */
    val access: FinalFilesDAO = DBProvider.getInstance(context).finalFilesDao


    suspend fun saveFinalFile(finalFile: FinalFile) {
        // Wrapped in a one-element array for the DAO; a row that conflicts with an existing one is
        // skipped, not replaced.
        access.saveFileWithIgnore(arrayOf(finalFile))
    }
    suspend fun getFinalFile(messageId: String):FinalFile?{
        return access.getFileById(messageId)
    }
    suspend fun deleteByName(filesNames: List<String>) {
        access.deleteFiles(filesNames)
    }


    suspend fun getAllMessagesIds(): List<String> {
        return access.getAllMessagesIds()
    }

    /**
     * An empty table gives an empty list.
     */
    suspend fun getAllFinalFiles(): List<FinalFile>? {
        return access.getAllFinalFiles()
    }
}
