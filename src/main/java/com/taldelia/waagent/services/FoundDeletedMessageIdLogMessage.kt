/*
 * Log text naming the deleted message's id, which is read only when invoked.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class FoundDeletedMessageIdLogMessage(private val deletedMessage: ReceivedWAMessage) : () -> String {
    override fun invoke() = "found delete message with id ${deletedMessage.id}"
}
