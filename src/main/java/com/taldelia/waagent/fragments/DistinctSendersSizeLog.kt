/*
 * Builds a log line with the size of the sender names list passed in.
 */
package com.taldelia.waagent.fragments

class DistinctSendersSizeLog(val distinctSendersNames: List<String>): () -> String {
    override fun invoke(): String {
        return "distict sendrs size: ${distinctSendersNames.size}"
    }
}
