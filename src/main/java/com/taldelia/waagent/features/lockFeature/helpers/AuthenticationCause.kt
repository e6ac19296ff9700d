package com.taldelia.waagent.features.lockFeature.helpers

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.taldelia.waagent.R

/**
 * Our authentication Activity can be invoked for a few different reasons.
 * For example, to change the authentication method, or to unlock an app from locked apps.
 * Each has different flow within the activity, so we call it to give us reason so here we
 * can define and discover the cause for the activity launch.
 *
 */
class AuthenticationCause(private val appCompatActivity: AppCompatActivity) {

    /**
     * Values returned by getCause. UNDEFINED_CAUSE equals the -1 fallback.
     */
    companion object {
        const val UNDEFINED_CAUSE = -1
        const val TO_CHANGE_AUTH = 1
        const val TO_SWITCH_OFF_TOGGLE = 2
        const val TO_UNLOCK_APP = 3
        const val TO_OPEN_INTRUDERS_ACTIVITY = 4
        const val TO_UNLOCK_OUR_APP = 5
    }

    private fun getIntentBundle(): Bundle? {
        return appCompatActivity.intent?.extras
    }

    private fun isLaunchedToChangeAuth(): Boolean {
        val bundle = getIntentBundle()
        // A missing bundle or key reads as false.
        return bundle?.getBoolean(appCompatActivity.getString(R.string.intent_key_to_change_auth), false)
                ?: false
    }

    private fun isLaunchedToUnlockApp(): Boolean {
        val bundle = getIntentBundle()
        // The key's presence alone counts, whatever its value.
        return bundle?.containsKey(appCompatActivity.getString(R.string.intent_extra_key_locked_app))
                ?: false
    }

    private fun isLaunchedDueToSwitchOff(): Boolean {

        val key = appCompatActivity.getString(R.string.intent_extra_key_check_auth_when_switch_selected_off)
        val value = appCompatActivity.getString(R.string.intent_extra_value_check_auth_when_switch_selected_off)
        val bundle = getIntentBundle()

        return if (bundle != null) {
            // The extra must equal the resource value, not merely be present.
            bundle.getString(key, "") == value
        } else false
    }

    private fun isLaunchedToUnLockOurApp(): Boolean {
        if (isLaunchedToUnlockApp()) {
            val bundle = getIntentBundle()
            bundle?.apply {
                val intentExtraLockedApp = getString(appCompatActivity.getString(R.string.intent_extra_key_locked_app), "")
                // True when the app to unlock is this app's own package.
                return intentExtraLockedApp == appCompatActivity.packageName
            }
        }
        return false
    }

    private fun isLaunchedToOpenIntruderActivity(): Boolean {
        val bundle = getIntentBundle()
        val value = bundle?.getBoolean(appCompatActivity.
            getString(R.string.intent_extra_launched_due_open_intruder_activity), false)
        return value ?: false
    }

    /**
     * The order sets priority, and change-auth wins over everything. An unlock launch that also
     * carries the intruder flag skips the unlock branch. It then reports switch-off if that extra
     * matches, else TO_OPEN_INTRUDERS_ACTIVITY. Returns UNDEFINED_CAUSE when nothing matches.
     */
    fun getCause(): Int {

        return if (isLaunchedToChangeAuth()) TO_CHANGE_AUTH
            else if (isLaunchedToUnlockApp() && !isLaunchedToOpenIntruderActivity()) {
                if (isLaunchedToUnLockOurApp())
                    TO_UNLOCK_OUR_APP
                else TO_UNLOCK_APP
            } else if (isLaunchedDueToSwitchOff()) TO_SWITCH_OFF_TOGGLE
            else if (isLaunchedToOpenIntruderActivity()) TO_OPEN_INTRUDERS_ACTIVITY
            else UNDEFINED_CAUSE
    }

    /**
     * Returns -1 when there is no bundle or the toggle key is absent.
     */
    fun getUnlockedToggleID(): Int {
        val bundle = getIntentBundle()
        bundle?.apply {
            return getInt(appCompatActivity.getString(R.string.intent_key_which_toggle_checked_off), -1)
        }
        return -1
    }

}
