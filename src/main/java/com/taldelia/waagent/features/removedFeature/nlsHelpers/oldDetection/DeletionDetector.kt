/*
 * Decides whether a message vanished between two same-sized snapshots of notification messages.
 * Lists of different sizes, and lists where the current one is the last one shifted by one
 * position, yield null. A single-message list counts as a deletion when the sender and posting
 * time stay the same but the text changes. Failing that, the first message of the last list that
 * is absent from the current list is returned. Messages marked final are never reported.
 */
package com.taldelia.waagent.features.removedFeature.nlsHelpers.oldDetection

import android.content.Context
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.models.ReceivedWAMessage

/*
 *
 * Compares the last and the current message lists to find a message that was deleted.
 *
 */
class DeletionDetector(
    private val context: Context,
    private val lastList: MutableList<ReceivedWAMessage>,
    private val currentList: MutableList<ReceivedWAMessage>
) {
    /**
     * Sizes are read once at construction, so later changes to either list are not reflected in
     * them.
     */
    private val lastSize = lastList.size
    private val currentSize = currentList.size

    private fun log(msg: () -> String) {
        debugLog("deletion_detector", msg, true, context)
    }
    fun getDeletedMessage(): ReceivedWAMessage? {
        return if(lastSize != currentSize) {
            log { "sizes are different, return null" }
            null
        }
        else if(isNormalLastMessageAdding()) {
            log { "it is normal adding, return null" }
            null
        }
        else {
            // Sizes are equal here, so both lists hold one message; if the text check fails,
            // control falls through to the general check below.
            if(lastSize == 1) {
                log { "list is one, detect single deletion" }
                val lastMessage = lastList.getOrNull(0)
                val currentMessage = currentList.getOrNull(0)
                if(
                    currentMessage != null &&
                    lastMessage != null &&
                    currentMessage.sender == lastMessage.sender &&
                    currentMessage.postingTime == lastMessage.postingTime &&
                    currentMessage.message != lastMessage.message &&
                    !lastMessage.isFinalMessage
                ) {
                    return lastMessage
                }
            }
            log { "lists are multi sizes, detect for multi" }
            getDeletedMessageForMultiSize()
        }
    }
    /*
    *
    * it's adding last message normally when every message of the last list after the first one
    * equals the message one position earlier in the current list
    *
    * */
    private fun isNormalLastMessageAdding(): Boolean {
        // Returning false here lets two single-message lists reach the single-deletion check.
        if(lastSize == 1 && currentSize == 1) {
            log { "both are One size, not normal adding" }
            return false
        }
        if(lastSize == currentSize &&  (lastSize > 1)) {
            // Example: last [A, B, C] and current [B, C, D]: B matches current[0] and C matches
            // current[1], so this is a normal append.
            for(index in 1 until lastSize) {
                val lastSecondMessage = lastList[index]
                val currentFirstMessage = currentList[index - 1]

                // Uses the display sender and display text rather than whole-object equality.
                if(lastSecondMessage.getDisplaySender() != currentFirstMessage.getDisplaySender() ||
                    lastSecondMessage.getDisplayMessage() != currentFirstMessage.getDisplayMessage()) {
                    return false
                }
            }
        } else { // unexpected case
            // From getDeletedMessage the sizes are already equal, so this branch is only reached
            // with two empty lists, which then yield null.
            return true
        }
        return true
    }
    private fun getDeletedMessageForMultiSize(): ReceivedWAMessage? {
        lastList.forEach { lastMessage ->
            log { "revise message with id: ${lastMessage.id}" }

            // Relies on ReceivedWAMessage equality; the scan follows the order of the last list
            // and stops at the first miss.
            if((!currentList.contains(lastMessage)) && (!lastMessage.isFinalMessage)) {
                log { "message with id: ${lastMessage.id}, doesn't exist in current list" }
                return lastMessage
            }
        }
        return null
    }
}
