/*
 * Runs as a background service that polls usage events about every 210 ms to find which package is
 * in front, and drives a LockManager from it. When the front package is one of the two configured
 * packages and its lock flag is on, the service either starts a lock screen or marks the manager
 * unlocked. When the user goes back to a home, launcher or system UI package, it locks again and
 * records that time. getLauncherTopApp must run before handleToLockManager in each pass, because
 * it sets topAppSince, which handleToLockManager compares with returnedHomeTime. The shared
 * isRunning flag keeps the loop alive. When the service is destroyed or its task is removed while
 * any lock is active, it asks to be restarted.
 */
package com.taldelia.waagent.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.text.TextUtils
import com.taldelia.waagent.R
import com.taldelia.waagent.broadcastReceivers.ScreenOffReceiver
import com.taldelia.waagent.broadcastReceivers.ServiceRestartReceiver
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.lockFeature.LockScreenInitializer
import com.taldelia.waagent.features.lockFeature.prefs.LockManager
import com.taldelia.waagent.notifications.MainNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LockService : Service() {

    companion object {
        const val RECENT_APPS_TABS = "com.android.systemui"
        /**
         * runForever loops while this is true. It is set true in onCreate and in each start
         * command, and set false in onDestroy or onTaskRemoved, which ends the loop after its
         * current pass.
         */
        var isRunning = false
        /**
         * userReturnedHome treats any package whose name contains this text, or RECENT_APPS_TABS,
         * as being at home.
         */
        const val LAUNCHER_NAME = "launcher"
    }

    private fun log(msg: () -> String) {
        debugLog("loc_ser", msg = msg)
    }




    private val whatsPackName by lazy {
        getString(R.string.WA_PACKAGE_NAME)
    }

    private val businessWhatsPackName by lazy {
        getString(R.string.WA_BUSINESS_PACKAGE_NAME)
    }



    /**
     * Below API 22 this is null, so getLauncherTopApp always returns null and each pass of the
     * loop only sleeps.
     */
    private val usageStatManager : UsageStatsManager? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            (this.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        } else {
            null
        }
    }

    private val lockManager by lazy { LockManager(this) }

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the service.
     */
    private val screenOffReceiver = ScreenOffReceiver()


    override fun onBind(intent: Intent?): IBinder? {
        log { "on bind called" }
        return null
    }

    override fun onCreate() {
        super.onCreate()
        log { "on create called" }
        isRunning = true
        // From Android O on, the service runs in the foreground with the notification built in
        // startNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startNotification()
        }

        registerScreenReceiver()
    }

    /** The one polling loop; a start command while it runs starts no other. */
    private var loop: Job? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true
        // The check also covers the first start, when loop is null. A loop that has ended because
        // isRunning went false is replaced. The IO dispatcher keeps the polling off the main
        // thread.
        if (loop?.isActive != true) loop = CoroutineScope(Dispatchers.IO).launch {
            runForever()
        }

        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(screenOffReceiver)

        isRunning = false
        // A restart is requested only while some lock is on, by broadcasting to
        // ServiceRestartReceiver with the restart action taken from resources.
        if (lockManager.isThereAnyLockActivated()) {
            val restartServiceIntent = Intent(this, ServiceRestartReceiver::class.java)
            restartServiceIntent.action = applicationContext.getString(R.string.ACTION_LOCK_SERVICE_RESTART)
            sendBroadcast(restartServiceIntent)
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        isRunning = false
        if (lockManager.isThereAnyLockActivated()) {
            val restartServiceIntent =
                Intent(applicationContext, this.javaClass)

            restartServiceIntent.setPackage(packageName)
            // This is a one-shot service intent with request code 1. The alarm below fires it on
            // the elapsed-realtime clock 1000 ms from now, through AlarmManager.set.
            val restartServicePendingIntent = PendingIntent.getService(
                applicationContext,
                1,
                restartServiceIntent,
                PendingIntent.FLAG_ONE_SHOT
            )
            val alarmService = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmService[AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000] =
                restartServicePendingIntent
        }
    }


    private suspend fun runForever() {
        while (isRunning) {

            val pack = getLauncherTopApp()
            log { "launcher top app is $pack" }


            pack?.let {
                log { "should lock WA  ${lockManager.isLockWA}" }
                log { "whats pack name $whatsPackName" }
                // A package is handed over only when it matches its own package name and that
                // package's lock flag is on.
                if (it == whatsPackName && lockManager.isLockWA)
                    handleToLockManager(it)
                else if (it == businessWhatsPackName && lockManager.isLockWABusiness)
                    handleToLockManager(it)


                // This runs on every pass, but since locking makes isUnlocked false,
                // returnedHomeTime is stamped only once for each unlock-then-home transition.
                if (userReturnedHome(it) && lockManager.isUnlocked()) {
                    lockManager.lock()
                    // reset returned home time as soon as user returned home
                    lockManager.returnedHomeTime = System.currentTimeMillis()
                }
            }

            delay(210)
        }
    }

    private fun userReturnedHome(pack: String): Boolean {
        return ( pack in getHomes() ) || pack.contains(LAUNCHER_NAME) || pack.contains(
            RECENT_APPS_TABS
        )
    }

    /**
     * Asks the package manager on every call for all activities that answer the home intent and
     * returns their package names.
     */
    private fun getHomes(): List<String> {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val names = mutableListOf<String>()
        val resolveInfo = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        for (info in resolveInfo) {
            info ?: continue
            val packageName = info.activityInfo.packageName
            names.add(packageName)
        }

        return names
    }


    private fun handleToLockManager(pack: String) {
        log { "handeled to lock manager" }
        // Inside the lock timing the app counts as unlocked only when it came to the front after
        // the lock (opened again); an app left in front while the screen went off stays locked.
        if (lockManager.isLocked() && lockManager.itIsLockTiming()) {
            log { "should start lock screen" }
            startLockScreen(pack)
        } else if (topAppSince > lockManager.returnedHomeTime) {
            log { "set unlock as it opened again" }
            lockManager.unlock()
        }
    }

    private fun startLockScreen(pack: String) {
        LockScreenInitializer(this, pack).initialize()
    }

    /** When the app now in front came to the front (set by getLauncherTopApp). */
    private var topAppSince = 0L

    /**
     * @return current app on the front
     */
    private fun getLauncherTopApp(): String? {

        // The query window runs from 50 s in the past to 30 s ahead. If the last move to the front
        // is older than 50 s, no event is found and the method returns null.
        val beginTime = System.currentTimeMillis() - 50000
        val endTime = System.currentTimeMillis() + 30000
        val usageEvents = usageStatManager?.queryEvents(beginTime, endTime)
        val event = UsageEvents.Event()
        if (usageEvents != null) {
            // Keep the package of the last move-to-foreground event in the interval
            var foregroundPackage = ""
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event)
                // The last matching event wins, so both the package and topAppSince end up
                // describing the most recent move to the front within the window.
                if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        foregroundPackage = event.packageName
                        topAppSince = event.timeStamp
                }
            }


            // An empty string means no move-to-foreground event was seen, so the caller gets null
            // and skips this pass.
            if (!TextUtils.isEmpty(foregroundPackage)) {
                return foregroundPackage
            }
        }
        return null
    }

    private fun startNotification() {
        val mainNotification = MainNotification(this)
        val notification = mainNotification.getNotificationBuilderForService().build()
        // Promotes the service to the foreground under the notification's own id.
        startForeground(
            mainNotification.notificationId,
            notification
        )
    }


    private fun registerScreenReceiver() {
        val intentFilter = IntentFilter()

        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        registerReceiver(screenOffReceiver, intentFilter)
    }

}
