/*
 * Builds the list of stored messages that a notification's text fields refer to. getMessagesList
 * picks one of two strategies by asking DataRetriever whether senderName is already stored. If it
 * is, each field is looked up for that sender. If not, the fields are treated as stacked text and
 * matched against messages from the last hour. Both paths collect into a set, so each stored
 * message appears at most once.
 */
package com.taldelia.waagent.features.removedFeature.nlsHelpers.oldDetection

import android.content.Context
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.models.ReceivedWAMessage

class Converter(
    private val context: Context,
    private val senderName: String,
    private val array: Array<out String?>?
) {

    /**
     * One retriever per converter, built from the same context; it serves every database lookup
     * below.
     */
    private val retriever = DataRetriever(context)

    private fun log(msg: () -> String) {
        debugLog("arr_convert", msg, true, context)
    }
    suspend fun getMessagesList(): MutableList<ReceivedWAMessage> {
        return if(!isArrayHasValidSender()) {
// if sender exists as the whole array, there's no way is this stacked messages
            log { "this is a stacked array, needed to be cleaned" }
            convertArrayToListInStacked()
        } else {
            log { "array has a valid sender, not stacked" }
            convertArrayToListForOneSender()
        }
    }
    private suspend fun convertArrayToListInStacked(): MutableList<ReceivedWAMessage> {
        val dbData = retriever.getAllMessagesLessThanHour()
        // Insertion-ordered set, so a stored message matched by several fields is kept once, in
        // the order of first match.
        val messages =  mutableSetOf<ReceivedWAMessage>()
// go field by field
        array?.forEach fieldsLoop@ { field ->
            field?: return@fieldsLoop
            dbData.forEach dbLoop@{ message ->
// check if field content belongs to a message, and add it to messages
                val isSenderExists = field.contains(message.sender)
                val isMessageExists = field.contains(message.message)
                // Defaults to true so messages without a group name are judged on sender and text
                // alone.
                var isGroupNameExists = true

                if(message.groupName != null) {
                    isGroupNameExists = field.contains(message.groupName)
                }

                log { "check message: ${message.id} against field: $field" }
                log { "is sender exists: $isSenderExists, is message exists: $isMessageExists, is group message? ${message.isGroupMessage}, is group name exists: $isGroupNameExists" }

                // All checks are substring tests; for example, field "Ann: hi" matches a message
                // with sender "Ann", text "hi" and no group.
                if(isSenderExists && isMessageExists && isGroupNameExists) {
                    messages.add(message)
                }
            }
        }
        return messages.toMutableList()
    }
    private suspend fun convertArrayToListForOneSender(): MutableList<ReceivedWAMessage> {
        val messages =  mutableSetOf<ReceivedWAMessage>()
        // A null array returns an empty list without querying the database.
        if(array == null) {
            return messages.toMutableList()
        }
// go field by field
        array.forEach fieldsLoop@ {field ->
            field?: return@fieldsLoop
            log { "check field: $field" }

            // A null lookup result is logged and then skipped, so fields with no stored match add
            // nothing.
            retriever.getMessageBySenderAndField(senderName, field)
                .also { log { "found message: ${it?.id}" } }
                ?.let {
                    messages.add(it)
                }
        }
        return messages.toMutableList()
    }
    private suspend fun isArrayHasValidSender(): Boolean {
        return retriever.isSenderNameExistsInDB(senderName)
    }
}
