/*
 * Formats the sender name about to be stored into a log line.
 */
package com.taldelia.waagent.services

class SenderNameToSaveLogMessage(private val senderName: String): () -> String {
    override fun invoke(): String {
        return "sender name to be saved ins db $senderName"
    }
}
