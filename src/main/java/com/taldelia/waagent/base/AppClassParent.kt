/*
 * Runs once per process before any activity, doing setup that the rest of the app relies on. On
 * start it logs the package name and registers a low-importance notification channel. It also
 * builds a shared RecursiveFileObserver for GLOBAL_WA_MEDIA_PATH. The observer is kept in a
 * companion field, so code can reach it statically or through getRecursiveFileObserver.
 */
package com.taldelia.waagent.base

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.taldelia.waagent.constants.GLOBAL_WA_MEDIA_PATH
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.RecursiveFileObserver

abstract class AppClassParent : Application() {

    companion object {
        /**
         * Stays null until onCreate assigns it, so any read made before the Application has
         * started sees null.
         */
        var recursiveFileObserver: RecursiveFileObserver? = null
    }

    private fun log(msg: () -> String) {
        debugLog("app_class", msg)
    }

    override fun onCreate() {
        super.onCreate()
        log { "pack name $packageName" }
        createNotificationChannel()
        recursiveFileObserver = RecursiveFileObserver.getInstance(GLOBAL_WA_MEDIA_PATH)
    }

    fun getRecursiveFileObserver(): RecursiveFileObserver? {
        return recursiveFileObserver
    }

    private fun createNotificationChannel() {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(appNameStringRes)
            // The package name serves as the channel ID, so notifications posted elsewhere must
            // use that same ID to appear in this channel.
            val channel = NotificationChannel(packageName, name, NotificationManager.IMPORTANCE_LOW)
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }
}
