package com.taldelia.waagent.services

import com.taldelia.waagent.extensions.timeUntilMillis
import com.taldelia.waagent.models.ReceivedWAMessage

class MessageAtIndexLogMessage(private val index: Int, private val waMessage: ReceivedWAMessage) : ()->String {
    override fun invoke(): String {
        // Time text comes from getTimeUntilMillis(postingTime), evaluated afresh on every invoke
        // call.
        return "message at $index --> ${waMessage.sender}, ${waMessage.message}, ${
            waMessage.postingTime.timeUntilMillis}"
    }
}
