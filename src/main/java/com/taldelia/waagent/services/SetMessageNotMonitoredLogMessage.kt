/*
 * Formats a log line naming the message id being set as not monitored.
 */
package com.taldelia.waagent.services

class SetMessageNotMonitoredLogMessage(private val generatedId: String):()->String {
    override fun invoke(): String {
        return "set message with id $generatedId to be not monitored"
    }
}
