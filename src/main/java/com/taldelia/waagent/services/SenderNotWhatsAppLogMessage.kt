/*
 * Builds a fixed log line noting an existing sender that is not WhatsApp.
 */
package com.taldelia.waagent.services

object SenderNotWhatsAppLogMessage : () -> String {
    override fun invoke(): String {
        return "sender exist, it is not WA"
    }
}
