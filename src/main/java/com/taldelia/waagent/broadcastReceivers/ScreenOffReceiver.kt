package com.taldelia.waagent.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.lockFeature.prefs.LockManager

/**
 * Registered by LockService at run time. Turning the screen off counts like returning home: the
 * apps are locked again, and the lock-when delay counts from this moment.
 */
class ScreenOffReceiver : BroadcastReceiver() {

    private fun log(msg: () -> String) {
        debugLog("scr_off", msg)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent?.action != Intent.ACTION_SCREEN_OFF) return

        val lockManager = LockManager(context)
        // As in LockService: the time is reset only when going from unlocked to locked, so an app
        // that was already locked keeps the time the user left it.
        if (lockManager.isUnlocked()) {
            log { "screen off, locking" }
            lockManager.lock()
            lockManager.returnedHomeTime = System.currentTimeMillis()
        }
    }
}
