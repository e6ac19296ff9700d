/*
 * Log text saying whether the saved message equals the received one; the == check calls equals and
 * runs only when invoked.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class SameSavedMessageEqualsLogMessage(private val sameSavedMessage: ReceivedWAMessage,
                                       private val messageReceived: ReceivedWAMessage) : () -> String {
    override fun invoke() =
            "is the same saved message equals exactly this message? ${sameSavedMessage == messageReceived}"
}
