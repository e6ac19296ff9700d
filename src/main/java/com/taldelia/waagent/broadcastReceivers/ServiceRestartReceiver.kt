/*
 * Restarts the lock service when a broadcast carries the lock-service restart action, comparing
 * the intent's action with a string resource read through the receiving context.
 */
package com.taldelia.waagent.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.startMyService
import com.taldelia.waagent.services.LockService

class ServiceRestartReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context nothing is read or started, so the broadcast is ignored.
        context?.apply {
            val lockServiceRestartAction = getString(R.string.ACTION_LOCK_SERVICE_RESTART)
            val notifServiceRestartAction = getString(R.string.ACTION_NOTIFICATION_SERVICE_RESTART)

            // A null intent or any other action matches no branch and does nothing.
            when (intent?.action) {
                lockServiceRestartAction -> startMyService(LockService::class.java)
            }
        }
    }

}
