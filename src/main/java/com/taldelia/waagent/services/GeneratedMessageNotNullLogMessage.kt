package com.taldelia.waagent.services

/**
 * Stateless constant message, so a single object instance is reused everywhere.
 */
object GeneratedMessageNotNullLogMessage : () -> String {
    override fun invoke(): String {
        return "it is not null"
    }
}
