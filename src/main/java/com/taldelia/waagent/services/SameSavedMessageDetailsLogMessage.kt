/*
 * Log text comparing a saved message with the received one: the saved sender, message, posting
 * time via timeUntilMillis and priority, then the received priority, with a trailing space. Every
 * property is read at invoke time.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.extensions.timeUntilMillis
import com.taldelia.waagent.models.ReceivedWAMessage

class SameSavedMessageDetailsLogMessage(private val sameSavedMessage: ReceivedWAMessage,
                                        private val messageReceived: ReceivedWAMessage) : () -> String {
    override fun invoke() = "saved message with the same id is: " +
            sameSavedMessage.sender + ", " +
            sameSavedMessage.message + ", " +
            sameSavedMessage.postingTime.timeUntilMillis +
            " priority: " + sameSavedMessage.priority +
            ", this message priority: " + messageReceived.priority + " "
}
