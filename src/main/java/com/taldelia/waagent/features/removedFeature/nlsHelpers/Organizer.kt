/*
 * Works out which saved notification message was deleted by comparing a newly received message
 * with the last saved one, and with the last one saved for the same sender when the first
 * comparison finds nothing. A comparison only goes ahead if the old message is monitored and has
 * the same sender and posting time as the new one, different text and a matching array size. A
 * drop from non-zero to zero priority returns the old message. Two zero-priority messages with
 * arrays are compared field by field, and a single differing field is matched against recent
 * monitored messages fetched through DataRetriever. Results more than one hour older than the new
 * message are dropped.
 */
package com.taldelia.waagent.features.removedFeature.nlsHelpers

import android.content.Context
import com.taldelia.waagent.extensions.convertBackToArray
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeUntilMillis
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.models.ReceivedWAMessage

class Organizer(private val context: Context, private val tag: String) {

    val retriever = DataRetriever(context)

    suspend fun checkSingleDeleted(new: ReceivedWAMessage): ReceivedWAMessage? {
        val last = getLastSavedMessage()

        log { "new message sender is: ${new.sender}, is group message? ${new.isGroupMessage}" }

        val lastSenderMessage =
            getLastSavedMessageForSender(new.sender, new.isGroupMessage)

        log { "old for this sender: ${lastSenderMessage?.id}" }
        log { "old id: ${last?.id}, new id ${new.id}" }

        // If the comparison with the overall last saved message gives null, the result against
        // this sender's last message is returned directly, so the one-hour check below applies
        // only to a match on the overall last message.
        val deletedMessage =
            operateOnNewAndOld(new, last) ?: return run {
                log { "operate on the old of this sender" }
                operateOnNewAndOld(new, lastSenderMessage)
            }

        log {
            " --------------------- TRY CONVERTING TO LIST ------------------------"
        }

        // ignore old notifications
        if ((new.postingTime - deletedMessage.postingTime) > 60 * 60 * 1000)
            // Example: a new message posted at 3,600,001 ms after the deleted one exceeds the
            // 3,600,000 ms hour and yields null, while exactly one hour still passes.
            return null

        return deletedMessage
    }

    // returns deleted message if found, not if one of them is null or if they are both the same
    private suspend fun operateOnNewAndOld(
        new: ReceivedWAMessage,
        old: ReceivedWAMessage?
    ): ReceivedWAMessage? {
        val oldMessage = old ?: return null
        val oldArray = oldMessage.arrayAsString.convertBackToArray()
        // sameArray is false only when the sizes differ and at least one array is non-null. Sizes
        // 3 and 3 give true, two null arrays give true, and null against size 2 gives false.
        val newArray = new.arrayAsString.convertBackToArray()
        // note: if one message is without an array --> consider them as different anyway
        val sameArray = !((oldArray?.size != newArray?.size) &&
                (oldArray != null || newArray != null))

        log {
            "is monitored ${oldMessage.isMonitored}, same sender? ${oldMessage.sender == new.sender}" +
                    ",, old pri: ${oldMessage.priority}, new pri ${new.priority} " +
                    "same time? ${oldMessage.postingTime == new.postingTime}, " +
                    "different messages: ${oldMessage.message != new.message} , " +
                    "is new has array? ${new.arrayAsString != null}, size: ${new.arrayAsString.convertBackToArray()?.size}, " +
                    "is old has array? ${oldMessage.arrayAsString != null}, " +
                    "size: ${oldMessage.arrayAsString.convertBackToArray()?.size} " +
                    "is same array? $sameArray"
        }

        // All five conditions must hold; any other combination skips both branches and returns
        // null.
        if (oldMessage.isMonitored &&
            oldMessage.sender == new.sender &&
            oldMessage.postingTime == new.postingTime &&
            oldMessage.message != new.message && sameArray
        ) {

            log { "first rule is true" }

            // The old message had a non-zero priority and the replacement has zero, so the old
            // message itself is treated as the deleted one.
            if (oldMessage.priority != 0 && new.priority == 0) {
                log { "it is different priorities, return old" }

                return oldMessage

            } else if (oldMessage.priority == 0 && new.priority == 0 &&
                oldMessage.arrayAsString != null && new.arrayAsString != null
            ) {
                log { " it is same priority, search by fields" }

                // Reached only when both priorities are zero and both arrays are present. An old
                // zero with a new non-zero priority falls through to null.
                return getDeleteMessageByField(oldMessage, new)
            }
        }
        return null
    }

    private suspend fun getLastSavedMessage(): ReceivedWAMessage? {
        return retriever.getLastSavedMessage()
    }

    private suspend fun getLastSavedMessageForSender(sender: String, isGroupMessage: Boolean): ReceivedWAMessage? {
        return retriever.getLastSavedMessageBySenderAndSavingTime(sender, isGroupMessage)
    }

    /* Returns the monitored message matching the single field that differs between the
    arrays of the old and the new message. */
    suspend fun getDeleteMessageByField(
        oldMessageReceived: ReceivedWAMessage, newMessageReceived: ReceivedWAMessage
    ): ReceivedWAMessage? {
        // The list holds the old array's entries at positions whose old and new values are not
        // similar.
        val differentFields = compareTwoArrays(
            arrayOld = oldMessageReceived.arrayAsString.convertBackToArray(),
            arrayNew = newMessageReceived.arrayAsString.convertBackToArray()
        )
        log { "different fields size: ${differentFields.size}" }

        // Exactly one differing field is needed. With none or several, no single deleted message
        // can be singled out, so the result is null.
        if (differentFields.size == 1) {
            log { "different fields size is ONE" }

            val field = differentFields[0]

            val deleted = getMonitoredMessageByField(field)
            log { "is deleted message null? ${deleted == null}" }

            if (deleted != null) {
                log {
                    " deleted message is not null --> field: $field, deleted message: ${deleted.sender}, ${deleted.message}, ${deleted.postingTime.timeUntilMillis}, is group message? ${deleted.isGroupMessage}, group name: ${deleted.groupName}"
                }

                // ignore old notifications
                if ((newMessageReceived.postingTime - deleted.postingTime) > 60 * 60 * 1000)
                    // This is the same one-hour cutoff as in checkSingleDeleted, measured against
                    // the found monitored message.
                    return null

                return deleted
            }
        } else {
            return null
        }
        return null
    }

    // returns the old fields that differ; empty if the arrays are not the same size
    private fun compareTwoArrays(arrayOld: Array<out String?>?, arrayNew: Array<out String?>?): List<String> {
        var x = 0
        arrayOld?.forEach {
            log { "old array : $x --> $it" }
            x++
        }
        x = 0
        arrayNew?.forEach {
            log { "new array: $x --> $it" }
            x++
        }

        // This also catches one null array against a non-null one, because a null size never
        // equals an integer.
        if (arrayOld?.size != arrayNew?.size) {
            log { "arrays are not the same size" }
            return ArrayList()
        }

        val differentFields = ArrayList<String>()

        // Two null arrays pass the first check and end here with an empty list. The repeated size
        // test also lets the compiler treat both arrays as non-null below.
        if (arrayOld == null || arrayNew == null || arrayOld.size != arrayNew.size) {
            return differentFields
        }

        for (i in arrayOld.indices) {
            val oldString = arrayOld[i]
            val newString = arrayNew[i]

            // A position where either entry is null is skipped, so it never counts as a differing
            // field.
            if (oldString != null && newString != null) {
                val similar = compareFieldsSimilar(oldString, newString)

                log { "is $oldString similar to $newString ? $similar" }
                if (!similar) {
                    differentFields.add(oldString)
                }
            }
        }
        return differentFields
    }

    // fields are similar if either one contains the other
    private fun compareFieldsSimilar(oldField: String, newField: String): Boolean {
        // Containment already covers equality. An empty string is contained in any string, so it
        // is similar to every field; for example, "Hi" and "Hi there" are similar.
        return (oldField.contains(newField) || newField.contains(oldField) || oldField == newField)
    }

    private suspend fun getMonitoredMessageByField(field: String): ReceivedWAMessage? {
        log { "search for message with field: $field" }

        // A message matches if the field contains both its sender and its text, or equals its
        // text, and it must be monitored and not final. Example: for the field "Ana: hello", a
        // message with sender "Ana" and text "hello" matches.
        val removedMessages = DataRetriever(context).getLastSevenMonitored()
            .also {
                log { "revise last seven monitored messages ---" }

                log { " --> Last seven monitored messages size: ${it.size}" }

                it.forEachIndexed { index, m ->
                    log { "at $index ---> ${m.id}" }
                }
            }
            .filter { m ->
                val field1rule = field.contains(m.sender) && field.contains(m.message)
                val field2rule = field == m.message

                !m.isFinalMessage && m.isMonitored && (field1rule || field2rule)
            }

        log {
            " ------------------ Revise removed messages array for field $field, " +
                    "removed messages size: ${removedMessages.size} ----------------"
        }

        removedMessages.forEachIndexed { index, m ->
            log {
                "at index $index, raw sender: ${m.sender}, for group: ${m.senderForGroup}" +
                        ", raw message: ${m.message}, for group: ${m.messageForGroup}"
            }
        }

        // With several matches, a group message is tried first, then a lone one-to-one message.
        return if (removedMessages.size > 1) {
            log { "size is more than on" }

            val groupMessages = removedMessages.filter { it.isGroupMessage }
            val notGroupOfOnlyOneMessage = removedMessages.filter { !it.isGroupMessage }

            // A group message matches only if the field has "@" and contains both sender and
            // senderForGroup. senderForGroup must be non-null for group matches here, since !!
            // throws otherwise.
            val removedGroupMessage = groupMessages.firstOrNull { m ->
                val hasAt = field.contains("@")
                val hasSender = field.contains(m.sender)
                val hasGroupSender = field.contains(m.senderForGroup!!)
                hasAt && hasGroupSender && hasSender
            }
            // return group message if found
            if (removedGroupMessage != null) {
                log { "message for group not null" }

                return removedGroupMessage
            }
            // return message if just one left
            if (notGroupOfOnlyOneMessage.size == 1) {
                log { "return not for group" }

                return notGroupOfOnlyOneMessage[0]
            }
            // more than one 1-1 message matches, no way to tell which one was deleted
            null

        } else {
            log { " only one message found return it" }

            // With zero matches, getOrNull returns null instead of throwing.
            removedMessages.getOrNull(0)
        }
    }

    /**
     * Log lines go to debugLog under the instance tag with "_org_ni" appended.
     */
    private fun log(msg: () -> String) {
        debugLog("${tag}_org_ni", msg, true, context)
    }
}
