/*
 * Formats a log line with the received message id; a null message logs the text null.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class StartProcedureReceivedIdLogMessage(private val generatedMessage: ReceivedWAMessage?): ()-> String {
    override fun invoke(): String {
        return "start procedure: received message id: ${generatedMessage?.id}"
    }
}
