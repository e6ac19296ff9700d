/*
 * Formats a removal reason into a log line and flags whether it equals the platform's
 * REASON_GROUP_SUMMARY_CANCELED constant, so group-summary cancels stand out.
 */
package com.taldelia.waagent.services

import android.service.notification.NotificationListenerService.REASON_GROUP_SUMMARY_CANCELED

class RemovedWithOtherReasonLogMessage(private val reason:Int):() -> String {
    override fun invoke(): String {
        return  "A removed with not reason 8, reason is: $reason, is group summary cancel? ${
            reason == REASON_GROUP_SUMMARY_CANCELED}"
    }
}
