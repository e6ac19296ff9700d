package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class FoundSingleDeletedLogMessage(private val singleDeleted: ReceivedWAMessage):()-> String {
    override fun invoke(): String {
        // singleDeleted is non-null here; only its id is written to the text.
        return "found singleDeleted ----->>------->>>-------> ${singleDeleted.id}"
    }
}
