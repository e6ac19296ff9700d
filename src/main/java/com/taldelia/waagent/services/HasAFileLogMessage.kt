package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class HasAFileLogMessage(private val message: ReceivedWAMessage):()-> String {
    override fun invoke(): String {
        // hasAFile is read when invoked, reflecting the message's state at that moment.
        return  "is has a file? ${message.hasAFile}"
    }
}
