/*
 * Removes stored messages through the messages DAO, selecting them by age, by single row, or by
 * sender name.
 */
package com.taldelia.waagent.features.removedFeature.dataAccess

import android.content.Context
import com.taldelia.waagent.features.removedFeature.database.DBProvider
import com.taldelia.waagent.features.removedFeature.database.WAMessagesDAO
import com.taldelia.waagent.models.ReceivedWAMessage

class DataDeleter(private val context: Context) {

    /**
     * Fetched once, when the instance is built, from the database singleton.
     */
    val access: WAMessagesDAO = DBProvider.getInstance(context).messagesDao

    suspend fun deleteMessagesOlderThan(time: Long) {
        access.deleteMessagesOlderThan(time)
    }

    suspend fun deleteMessage(messageReceived: ReceivedWAMessage) {

        access.delete(messageReceived)
    }

    suspend fun deleteMessagesBySender(senderName: String) {
        // Two DAO calls, one for direct messages and one for group messages, clear every row for
        // the name.
        access.deleteBySender(senderName)
        access.deleteBySenderForGroup(senderName)
    }


    /**
     * Loads the matching messages through DataRetriever, then deletes them one at a time, so there
     * is one DAO call per row.
     */
    suspend fun deleteMessagesBySender(senderName: String, isGroupMessage: Boolean) {
        val dataRetriever = DataRetriever(context)
        val list = dataRetriever.getMessagesBySender(senderName, isGroupMessage)
        for (message in list) {
            deleteMessage(message)
        }
    }
}
