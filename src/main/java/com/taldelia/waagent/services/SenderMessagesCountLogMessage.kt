/*
 * Formats a sender and the size of the given list, read at invoke time, so the count reflects the
 * list at that moment.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class SenderMessagesCountLogMessage(private val sender:String,
                                    private val thisSenderMessages: List<ReceivedWAMessage>): ()->String {
    override fun invoke(): String {
        return "this sender: $sender, messages count is: ${thisSenderMessages.size}"
    }
}
