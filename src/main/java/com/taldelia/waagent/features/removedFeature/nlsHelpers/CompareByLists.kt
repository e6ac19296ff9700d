package com.taldelia.waagent.features.removedFeature.nlsHelpers

import android.content.Context
import com.taldelia.waagent.extensions.convertBackToArray
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.models.ReceivedWAMessage

class CompareByLists (
    private val context: Context,
    oldMessageReceived: ReceivedWAMessage?,
    newMessageReceived: ReceivedWAMessage
) {
    class MessageTriple(val senderName: String, val messageBody: String, val groupName: String?)

    private val oldArray: Array<out String?>? = oldMessageReceived?.arrayAsString.convertBackToArray()
    private val newArray: Array<out String?>? = newMessageReceived.arrayAsString.convertBackToArray()
    private val oldSender = oldMessageReceived?.sender
    private val newSender = newMessageReceived.sender

    private fun log(msg: () -> String) {
        debugLog("com_t_lis", msg)
    }

    suspend fun tryConvertingArrayToList(): String? {
        log { "old array size: ${oldArray?.size}, new array size: ${newArray?.size}" }
        //if we don't have the old array than we can't compare the two lists and find the missing id
        val oldArrayNotNull = oldArray ?: return null
        val newArrayNotNull = newArray ?: return null
        // Fields without a colon take this sender, so the old list cannot be built without it.
        val oldSenderNotNull = oldSender ?: return null

        //first get the maximum array size
        val maxSize = maxOf(oldArrayNotNull.size, newArrayNotNull.size)

        //get items less than one hour old from the db with the size max array size
        val dataRetriever = DataRetriever(context)
        // For example, 5 old fields and 4 new fields fetch the 5 most recent stored rows, enough
        // to map every old field.
        val lastReceivedListFromDBWithMaxArraySize = dataRetriever.getLastMonitoredBySize(maxSize)

        log { "less than one hour size: ${lastReceivedListFromDBWithMaxArraySize.size}" }
        log { "size needed: $maxSize" }

        //now convert the arrays back to a list of ids
        val oldList = convertArrayToList(
            oldArrayNotNull, oldSenderNotNull, lastReceivedListFromDBWithMaxArraySize.toMutableList()
        )
        //use a fresh copy of the search list for the new array
        val newList = convertArrayToList(
            newArrayNotNull, newSender, lastReceivedListFromDBWithMaxArraySize.toMutableList()
        )

        log { "old size: ${oldList.size}" }
        log { "new size: ${newList.size}" }

        //now compare the data arrays and get the removed id
        val listContainingRemovedId = oldList.filterNot {
            newList.contains(it)
        }

        listContainingRemovedId.forEachIndexed { index, s ->
            log { "different id at $index: $s" }
        }

        //only a single differing id identifies the removed message
        return if (listContainingRemovedId.size == 1) listContainingRemovedId[0] else null
    }

    private fun convertArrayToList(array: Array<out String?>, sender: String, searchList: MutableList<ReceivedWAMessage>): List<String> {
        val newListConverted = mutableListOf<String>()

        for (field in array) {
            // Null entries carry no message and add no id.
            if (field == null) continue

            val triple = extractFieldData(field, sender)

            //is there group name?
            if (triple.groupName != null) {
                log { "group name is not null" }
                //yes. get messages that come from this group
                val groupMessages = searchList.filter { it.isGroupMessage && it.groupName == triple.groupName }.toMutableList()
                // now search in the groupMessages for a message with the same group name and in messageBody and sender
                // if such message is not found inside the newListConverted
                //then add it to converted list, and delete it from the group messages list
                val messageFound = groupMessages.getAndRemove(triple, newListConverted)

                log { "found message ${messageFound?.id} for field: $field" }

                messageFound?.id?.let {
                    newListConverted.add(it)
                }
            } else {
                // now search in the searchList for a message with the same messageBody and sender
                // if such message is not found inside the newListConverted
                //then add it to converted list, and delete it from the searchList
                val messageFound = searchList.getAndRemove(triple, newListConverted)

                log { "found message ${messageFound?.id} for field: $field" }

                if (messageFound != null) {
                    newListConverted.add(messageFound.id)
                }
            }
        }

        return newListConverted
    }

    private fun MutableList<ReceivedWAMessage>.getAndRemove(matchingField: MessageTriple, idList: MutableList<String>): ReceivedWAMessage? {
        val iterator = iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val isMatching = next.isMatching(matchingField)
            // A matching row whose id is already in the converted list is skipped, so two
            // identical fields map to two different stored messages instead of the same id twice.
            if (isMatching && !idList.contains(next.id)) {
                iterator.remove()
                return next
            }
        }

        return null
    }

    /**
     * Every part must be equal, group name included, so a field with no group only matches rows
     * whose group name is null.
     */
    private fun ReceivedWAMessage.isMatching(triple: MessageTriple): Boolean
    = sender == triple.senderName && message == triple.messageBody && groupName == triple.groupName

    private fun extractFieldData(field: String, sender: String): MessageTriple {
        // Without a colon the whole field stays the body; with one, only the first colon splits,
        // so "Ann: a:b" gives the body "a:b".
        var messageBody = field
        var senderName: String
        var groupName: String? = null

        log { "extract data from field: $field" }
        //the field may be something like:
        //~sender message body
        //or: sender: message body
        //are we have a column?
        if (field.contains(":")) {
            // This loop only logs once per colon and changes nothing.
            for (letter in field) {
                if (letter.toString() == ":") {
                    log { "we have a column" }
                }
            }
            //we have a column
            //get field contents before the column
            //and trim the spaces around it
            val beforeColumn = field.substring(0, field.indexOf(":")).trim()

            //messageBody is the part after the column
            messageBody = field.substring(field.indexOf(":") + 1, field.length).trim()

            //does the before-column field have '@'?
            senderName = beforeColumn
            // Splits at the first '@', so "Ann @ Family: hi" gives the sender "Ann", the group
            // "Family" and the body "hi".
            if (beforeColumn.contains("@")) {
                //then there is a group name too
                senderName = beforeColumn.substring(0, beforeColumn.indexOf("@")).trim()
                groupName = beforeColumn.substring(beforeColumn.indexOf("@") + 1, beforeColumn.length).trim()
            }
        }
        //no colum in the field. There is no group name and
        //sender is a private message sender which we already got from our input
        else {
            senderName = sender
            groupName = null
        }
        log { "sender name: $senderName, message body: $messageBody, group name: $groupName" }
        return MessageTriple(senderName, messageBody, groupName)
    }

    //iterates from the last item to the first, passing each item's original index
    private inline fun <T> Collection<T>.forEachIndexedReversed(action: (index: Int, T) -> Unit) {
        // Starts at the last index so each item keeps its original index; an empty collection runs
        // no action.
        var index = size - 1
        for (item in reversed()) {
            action(index, item)
            index--
        }
    }
}
