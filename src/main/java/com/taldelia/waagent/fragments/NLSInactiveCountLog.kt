/*
 * Builds a log line with the total message count passed in.
 */
package com.taldelia.waagent.fragments

class NLSInactiveCountLog(val allCount: Int): () -> String {
    override fun invoke(): String {

        return "all count: $allCount"
    }
}
