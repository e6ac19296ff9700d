/*
 * Lazily builds a fixed log line for when no notifications remain active.
 */
package com.taldelia.waagent.services

object NoActiveNotificationsLogMessage : () -> String {
    override fun invoke(): String {
        return "no active notifications, set all as not monitored"
    }
}
