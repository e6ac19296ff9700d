/*
 * Builds a log line with how many messages exist at share time; a null list prints "null".
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.models.ReceivedWAMessage

class AllMessagesSizeLog(private val allMessages: List<ReceivedWAMessage>?): () -> String {
    override fun invoke(): String {

        return "on share, all messages size: ${allMessages?.size}"
    }
}
