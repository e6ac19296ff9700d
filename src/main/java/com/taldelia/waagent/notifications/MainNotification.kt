package com.taldelia.waagent.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.MainActivity

class MainNotification(private val context: Context) {

    /**
     * On Android 8.0 and later a channel with this id must exist before the notification is
     * posted, or it is not shown.
     */
    private val channelId = context.packageName
    /**
     * Cancelling uses this same id, so it must match the id the notification was posted with.
     */
    val notificationId = 1049

    private fun getNotificationText(): String {
        return context.getString(R.string.appLock_service_running_alone)
    }

    fun removeLockServiceNotification() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    fun getNotificationBuilderForService(): NotificationCompat.Builder {
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
        notificationBuilder.setSmallIcon(R.mipmap.ic_notification)
        notificationBuilder.setContentText(getNotificationText())
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle())
        notificationBuilder.setAutoCancel(false)
        notificationBuilder.setShowWhen(false)
        // Ongoing and not auto-cancelled, so it survives both swipes and taps.
        notificationBuilder.setOngoing(true)
        notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
        val pendingIntent = getPendingIntent()
        notificationBuilder.setContentIntent(pendingIntent)
        return notificationBuilder
    }

    private fun getPendingIntent(): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK makes
        // the tap open MainActivity as the root of a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
