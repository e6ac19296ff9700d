/*
 * Deferred action that, when invoked, passes messageFromId to
 * nls.deletedMessagesNotification.showNotification.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class ShowMessageNotificationAction(private val nls: NLS,
                                    private val messageFromId: ReceivedWAMessage) : () -> Unit {
    override fun invoke() =
            nls.deletedMessagesNotification.showNotification(messageFromId)
}
