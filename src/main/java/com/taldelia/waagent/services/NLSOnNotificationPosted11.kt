package com.taldelia.waagent.services

/**
 * Stateless constant message, so a single object instance is reused everywhere.
 */
object NLSOnNotificationPosted11 : () -> String {
    override fun invoke(): String {
        return "it is not null"
    }
}
