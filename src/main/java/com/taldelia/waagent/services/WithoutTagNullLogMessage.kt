/*
 * Builds a log line reporting whether the given withoutTag notification is null.
 */
package com.taldelia.waagent.services

import android.service.notification.StatusBarNotification

class WithoutTagNullLogMessage(private val withoutTag: StatusBarNotification?): () -> String {
    override fun invoke(): String {
        return "is without tag null? ${withoutTag == null}"
    }
}
