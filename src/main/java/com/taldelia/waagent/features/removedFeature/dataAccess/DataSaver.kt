/*
 * Writes one message into the database, replacing any existing row, then runs an optional
 * callback.
 */
package com.taldelia.waagent.features.removedFeature.dataAccess

import android.content.Context
import com.taldelia.waagent.features.removedFeature.database.DBProvider
import com.taldelia.waagent.models.ReceivedWAMessage

class DataSaver(private val context: Context) {

    suspend fun saveAMessage(receivedWaMessage: ReceivedWAMessage, actionOnDoneSaving: (() -> Unit)? = null) {

        val dao = DBProvider.getInstance(context).messagesDao
        dao.addMessageWithReplace(receivedWaMessage)

        // Runs only after the write returns, so a failing write skips it.
        actionOnDoneSaving?.invoke()

    }
}
