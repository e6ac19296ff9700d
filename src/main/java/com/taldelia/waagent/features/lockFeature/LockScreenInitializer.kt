/*
 * Starts the authentication activity for a given app package, passing the package name as an extra
 * under a string-resource key. Both public methods build the same intent via getLockScreenIntent;
 * the intruders variant additionally sets a true boolean extra before launching.
 */
package com.taldelia.waagent.features.lockFeature

import android.content.Context
import android.content.Intent
import com.taldelia.waagent.R
import com.taldelia.waagent.features.lockFeature.activities.AuthenticationActivity

class LockScreenInitializer(private val context: Context, private val appPackageToUnlock: String) {

    fun initialize() {
        val lockScreenIntent = getLockScreenIntent()
        context.startActivity(lockScreenIntent)
    }

    private fun getLockScreenIntent(): Intent {
        val intent = Intent(context, AuthenticationActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context; combined with
        // CLEAR_TASK it clears any existing task of the activity before launching.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        intent.putExtra(context.getString(R.string.intent_extra_key_locked_app), appPackageToUnlock)

        return intent
    }

    fun initializeToUnlockIntrudersActivity() {
        val lockScreenIntent = getLockScreenIntent()
        lockScreenIntent.putExtra(
            context.applicationContext.getString(R.string.intent_extra_launched_due_open_intruder_activity),
            true
        )
        context.startActivity(lockScreenIntent)
    }

}
