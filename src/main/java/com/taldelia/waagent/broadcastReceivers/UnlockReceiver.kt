/*
 * Compares each broadcast's action with the unlock action string resource and invokes the callback
 * given at construction when they match.
 */
package com.taldelia.waagent.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.taldelia.waagent.R

/**
 * Runs the given action when the unlock intent is received.
 */
class UnlockReceiver(private val actionOnReceive: () -> Unit) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val unlockAction = context?.getString(R.string.INTENT_ACTION_UNLOCK)
        when (intent?.action) {
            // A null action is handled first, so it cannot match unlockAction when a null context
            // also makes that lookup null.
            null -> Unit
            unlockAction -> actionOnReceive()
        }
    }
}
