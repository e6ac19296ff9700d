/*
 * Formats a banner log line marking the start of saving, with the given message's id.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class StartSavingLogMessage(private val receivedWaMessage: ReceivedWAMessage): ()-> String {
    override fun invoke(): String {
        return  "----------- start saving, id: ${receivedWaMessage.id} -------------------------------- "
    }
}
