/*
 * Formats the given priority into a log line only when invoked.
 */
package com.taldelia.waagent.services

class NotNullTagPriorityLogMessage(private val priority: Int): () -> String {
    override fun invoke(): String {
        return "not null priority: $priority"
    }
}
