/*
 * Wraps the sender-name DAO taken from the DBProvider database. The DAO is fetched once in init,
 * and both suspend helpers delegate to it, so they must be called from a coroutine.
 */
package com.taldelia.waagent.models

import android.content.Context
import com.taldelia.waagent.features.removedFeature.database.DBProvider

class SenderNamesDBAccess(private val context: Context) {

    fun getAccess(): SendersNamesDao {
        return access
    }

    private val access: SendersNamesDao

    init {
        val db = DBProvider.getInstance(context)
        access = db.sendersNamesDao
    }

    suspend fun addSender(sender: SenderName) {
        getAccess().addSenderName(sender)
    }

    /**
     * Exact match on the name column, as the query compares with =.
     */
    suspend fun isSenderExist(name: String): Boolean {
        return getAccess().getSenderByName(name) != null
    }
}
