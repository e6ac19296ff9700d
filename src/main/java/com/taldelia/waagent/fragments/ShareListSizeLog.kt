/*
 * Builds a log line with the size of the given message list.
 */
package com.taldelia.waagent.fragments

import com.taldelia.waagent.models.ReceivedWAMessage

class ShareListSizeLog(val list: List<ReceivedWAMessage>): () -> String {
    override fun invoke(): String {
        return "it size: ${list.size}"
    }
}
