/*
 * Writes diagnostic dumps of posted notifications and ReceivedWAMessage records to the debug log
 * under one shared tag. Notification dumps first run each StatusBarNotification through
 * MessageDataExtraction, while the record overloads log the record's fields directly.
 */
package com.taldelia.waagent.features.removedFeature.nlsHelpers

import android.content.Context
import android.service.notification.StatusBarNotification
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeUntilMillis
import com.taldelia.waagent.models.ReceivedWAMessage

object DebugTools {

    /**
     * Unlike log below, this passes true and the context on to debugLog; the notification dumps
     * use this variant and the record dumps use log.
     */
    private fun logWithFileAdding(context: Context, msg: () -> String) = debugLog("nls_ser_debugs", msg, true, context)
    private fun log(msg: () -> String) = debugLog("nls_ser_debugs", msg)


    fun reviseSBNSSpecialCase(context: Context , list: List<StatusBarNotification?>) {
        // A null entry is skipped but its index is still logged, so logged indices match list
        // positions; for example, [a, null, b] logs indices 0, 1 and 2 but revises only a and b.
        list.forEachIndexed { index, sbn ->
            logWithFileAdding(context) { "revise index $index" }
            sbn?.let { reviseMessage(context, it) }
        }
    }

    fun reviseMessage(context: Context ,sbn: StatusBarNotification) {
        log { " --- Revise message from sbn in debug tools ----" }
        val mde = MessageDataExtraction(sbn)
        val array = mde.getArray()
        // Logs both the extracted notificationTime and the notification's own postTime so the two
        // can be compared.
        logWithFileAdding(context) { "sender: ${mde.senderName} , " +
                "message body: ${mde.messageBody} , " +
                "posting time: ${mde.notificationTime.timeUntilMillis}," +
                "is there conversation title? ${mde.groupName} is array null? ${array == null} + SBN time: ${sbn.postTime.timeUntilMillis}"
        }
        // When getArray returns null, only the summary line above is written.
        array?.forEachIndexed { index, value ->
            logWithFileAdding(context) { "value at $index --> ${value.toString()}" }
        }
    }

    /**
     * A null prefix is rendered as the text null by the string template.
     */
    fun reviseMessage(prefix : String? = null , receivedWaMessage: ReceivedWAMessage) {
        log { "$prefix ->  raw sender --> ${receivedWaMessage.sender}, raw message --> ${receivedWaMessage.message}, ${receivedWaMessage.postingTime.timeUntilMillis}, sender for group ${receivedWaMessage.senderForGroup}, " +
                "message for group ${receivedWaMessage.messageForGroup}, is group? ${receivedWaMessage.groupName}, "}
    }

    fun reviseMessageWithoutTime(prefix : String? = null , receivedWaMessage: ReceivedWAMessage) {
        log { "$prefix ->  raw sender --> ${receivedWaMessage.sender}, raw message --> ${receivedWaMessage.message}," +
                "sender for group ${receivedWaMessage.senderForGroup}, " +
                "message for group ${receivedWaMessage.messageForGroup}, is group? ${receivedWaMessage.groupName}, "}
    }
}
