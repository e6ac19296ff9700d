/*
 * Posts a system notification for a removed message; tapping it opens MainActivity. The title
 * includes the group name for group messages. The body shows the sender and text only when the
 * message's shouldShow check passes, and otherwise shows the sender alone.
 */
package com.taldelia.waagent.features.removedFeature

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity
import com.taldelia.waagent.models.ReceivedWAMessage

class DeletedMessagesNotification(
    private val context: Context
) {
    fun showNotification(messageReceived: ReceivedWAMessage) {
        val builder = NotificationCompat.Builder(context, getChannelId())
        builder.setSmallIcon(R.mipmap.ic_notification)

        val contentText = getNormalContentText(messageReceived)

        builder.setContentText(contentText)
        builder.setStyle(NotificationCompat.BigTextStyle())
        val subText = context.getString(R.string.new_wa_removed_msg_msg)
        if (messageReceived.isGroupMessage)
            builder.setContentTitle(context.getString(R.string.messageBody_groupName, subText, messageReceived.groupName))
        else
            builder.setContentTitle(subText)
        builder.setAutoCancel(true)

        builder.priority = 3
        builder.setContentIntent(getPendingIntentForRemovedMessage())
        val notificationManager = NotificationManagerCompat.from(context)
        // The fixed id 145 means each new removed-message notification replaces the one already
        // shown instead of adding another.
        notificationManager.notify(145, builder.build())
    }

    private fun getPendingIntentForRemovedMessage(): PendingIntent {
        val parentActivityIntent = parentActivityIntent()
        // NEW_TASK together with CLEAR_TASK clears any existing task of the app, so MainActivity
        // opens as the only activity in a fresh task.
        parentActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time and
        // updates it in place.
        return PendingIntent.getActivity(
            context, 0, parentActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

    }

    private fun parentActivityIntent(): Intent {
        return Intent(context, MainActivity::class.java)
    }

    /**
     * The channel id is the package name; on Android 8 and later a channel with this id must
     * already exist or the notification is not shown.
     */
    private fun getChannelId() = context.packageName

    private fun getNormalContentText(messageReceived: ReceivedWAMessage): String =
        if (messageReceived.shouldShow(context))
            context.getString(R.string.removed_message_notification_data, messageReceived.sender, messageReceived.message)
        // show only sender
        else context.getString(R.string.removed_message_notification_data_locked, messageReceived.sender)
}
