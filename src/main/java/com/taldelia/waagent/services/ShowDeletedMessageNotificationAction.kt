/*
 * Deferred action that, when invoked, passes the deleted message to
 * nls.deletedMessagesNotification.showNotification.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class ShowDeletedMessageNotificationAction(private val nls: NLS,
                                           private val deletedMessage: ReceivedWAMessage) : () -> Unit {
    override fun invoke() = nls.deletedMessagesNotification.showNotification(deletedMessage)
}
