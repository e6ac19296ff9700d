/*
 * Builds a log line telling whether a removed notification's tag is null.
 */
package com.taldelia.waagent.services

import android.service.notification.StatusBarNotification

class RemovedSbnTagNullLogMessage(private val sbn: StatusBarNotification): () -> String {
    /**
     * The tag is read at invoke time, not at construction.
     */
    override fun invoke(): String {
        return " revise removed SBN -->  is  tag null? ${sbn.tag == null}"
    }
}
