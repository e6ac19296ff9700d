/*
 * Shows one deleted message through nls.deletedMessagesNotification when invoked, and reads that
 * property at call time, not at construction.
 */
package com.taldelia.waagent.services

import com.taldelia.waagent.models.ReceivedWAMessage

class ShowSingleDeletedNotificationAction(private val nls: NLS,
                                         private val singleDeleted:ReceivedWAMessage
): ()-> Unit {
    override fun invoke(){
        nls.deletedMessagesNotification.showNotification(singleDeleted)
    }
}
