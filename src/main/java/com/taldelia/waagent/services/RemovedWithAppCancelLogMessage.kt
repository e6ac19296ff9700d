package com.taldelia.waagent.services

/**
 * Builds a fixed log line for a WhatsApp notification removed with one specific reason.
 */
object RemovedWithAppCancelLogMessage : () -> String {
    override fun invoke(): String {
        return "A WhatsApp notification removed with reason 8"
    }
}
