/*
 * Builds a log line with the size of the message list about to be shared.
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.models.ReceivedWAMessage

class ShareBeforeReturnLog(val messagesToShareList: List<ReceivedWAMessage>): () -> String {
    override fun invoke(): String {
        return "all messages share before return: ${messagesToShareList.size}"
    }
}
