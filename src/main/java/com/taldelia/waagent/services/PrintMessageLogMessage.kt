/*
 * Log text wrapping the message's print() output, which runs only when invoked.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class PrintMessageLogMessage(private val messageReceived: ReceivedWAMessage) : () -> String {
    override fun invoke() = "printing message: ${messageReceived.print()}"
}
