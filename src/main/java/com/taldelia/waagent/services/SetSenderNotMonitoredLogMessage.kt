/*
 * Formats a log line naming the sender whose messages become unmonitored.
 */
package com.taldelia.waagent.services

class SetSenderNotMonitoredLogMessage(private val sender: String):() -> String {
    override fun invoke(): String {
        return "set all sender: $sender messages as not monitored"
    }
}
