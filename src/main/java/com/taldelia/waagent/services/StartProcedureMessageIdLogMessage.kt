/*
 * Log text marking the procedure's start with the received message's id, read on invoke.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class StartProcedureMessageIdLogMessage(private val messageReceived: ReceivedWAMessage) : () -> String {
    override fun invoke() = "start procedure, this message id: ${messageReceived.id}"
}
