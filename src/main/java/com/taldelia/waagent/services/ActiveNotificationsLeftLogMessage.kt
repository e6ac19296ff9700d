package com.taldelia.waagent.services

object ActiveNotificationsLeftLogMessage : () -> String {
    override fun invoke(): String {
        // Stateless fixed text, kept as an object so nothing is allocated per call.
        return "ACTIVE WHATS NOT NOT ZERO"
    }
}
