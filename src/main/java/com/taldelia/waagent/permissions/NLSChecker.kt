/*
 * Decides whether the app's notification listener service NLS is enabled by the user, and logs
 * what it finds under the "nls_ch" tag. The public check combines three views of the same state.
 * It searches the raw secure setting for the package name, checks the package set from
 * NotificationManagerCompat, and searches the setting for the service's flattened component name.
 * The companion supplies an intent for the system screen where the user turns listeners on.
 */
package com.taldelia.waagent.permissions

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.services.NLS

class NLSChecker(private val context: Context) {

    private fun log(msg: () -> String) = debugLog("nls_ch", msg)

    fun isNotificationPermissionGranted(): Boolean {
        val contentResolver = context.contentResolver
        val enabledNotificationListeners =
            Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        val packageName = context.packageName
        val serviceClassName = NLS::class.java.name
        log { "service class name: $serviceClassName" }
        log { "enable not listeners contains class name: ${enabledNotificationListeners?.contains(serviceClassName)}" }
        log { "is enabled by class: ${isEnabledByClassName()}" }
        // All three conditions must hold, and && short-circuits, so a null setting returns false
        // before the other lookups run.
        return enabledNotificationListeners != null && enabledNotificationListeners.contains(packageName) && fromNotificationManagerContainsPackage(packageName) && isEnabledByClassName()
    }

    private fun isEnabledByClassName(): Boolean {
        val cn = ComponentName(context, NLS::class.java)
        val flat =
            Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        // Matches "package/class" as a substring, and a null setting yields false.
        return flat?.contains(cn.flattenToString()) == true
    }

    private fun fromNotificationManagerContainsPackage(packageName: String): Boolean {
        val set = NotificationManagerCompat.getEnabledListenerPackages(context)
        log { "  ------ enabled packages ----------" }
        set.forEach {
            log { "enabled: $it"}
        }
        return set.contains(packageName)
    }

    companion object {
        private const val ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"

        val getNLSSystemIntent: Intent
            get() = Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS)
    }
}
