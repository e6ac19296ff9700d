/*
 * Formats the priority of a saved matching message beside the priority of the received message, so
 * the two can be compared in one log line.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class SameSavedMessagePriorityLogMessage(private val sameSavedMessage: ReceivedWAMessage,
                                         private val messageReceived: ReceivedWAMessage): ()-> String {
    override fun invoke(): String {
        return  "same saved message pri: ${sameSavedMessage.priority}, " +
                "current pri: ${messageReceived.priority}"
    }
}
