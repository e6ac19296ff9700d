/*
 * Declares an Android broadcast receiver with a single onReceive entry point that the system calls
 * for each delivered broadcast.
 */
package com.taldelia.waagent.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NewMessageSavedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        TODO("Not yet implemented")
    }
}
