/*
 * Stores lock settings in a private shared-preferences file: fingerprint use, the delay before
 * relocking, the intruder-selfie flag and a wrong-attempt count. It also formats the delay as
 * localized text, and LockManager reads lockWhen from here when it decides whether to relock.
 */
package com.taldelia.waagent.features.lockFeature.prefs

import android.content.Context
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.getSharedPrefsId

class LockSettingsSharedPrefs(private val context: Context) {

    companion object {

        private const val LOCK_WHEN_VALUE = "LOCK_WHEN_VALUE"

        private const val TAKE_INTRUDER_SELFIE = "TAKE_INTRUDER_SELFIE"

        private const val USE_FINGER_PRINT_KEY = "USE_FINGER_PRINT_KEY"

        private const val KEY_WRONG_ATTEMPTS = "KEY_WRONG_ATTEMPTS"
    }

    private val id = context.getSharedPrefsId(LockSettingsSharedPrefs::class.java)
    private val sharedPreferences = context.getSharedPreferences(id, Context.MODE_PRIVATE)

    var useFingerprint: Boolean
        get() = sharedPreferences.getBoolean(USE_FINGER_PRINT_KEY, false)
        set(value) = sharedPreferences.edit().putBoolean(USE_FINGER_PRINT_KEY, value).apply()

    //Time in milliseconds
    var lockWhen: Long
        get() = sharedPreferences.getLong(LOCK_WHEN_VALUE, 0)
        set(value) = sharedPreferences.edit().putLong(LOCK_WHEN_VALUE, value).apply()

    /**
     * Zero gives the immediate text, under one minute gives whole seconds, and anything else gives
     * whole minutes truncated. For example, 45_000 passes 45 to the seconds text and 90_000 passes
     * 1 to the minutes text.
     */
    fun getLockWhenHumanText(time: Long = lockWhen): String = when {
        time == 0L -> context.resources.getString(R.string.lock_when_immediately)
        time < 60 * 1000 -> context.resources.getString(R.string.lock_when_for_seconds, time / 1000)
        else -> context.resources.getString(R.string.lock_when_for_minutes, time / 1000 / 60)
    }

    var takeIntruderSelfie: Boolean
        get() = sharedPreferences.getBoolean(TAKE_INTRUDER_SELFIE, false)
        set(value) = sharedPreferences.edit().putBoolean(TAKE_INTRUDER_SELFIE, value).apply()

    /**
     * Reads -1 when no count is stored, and removeMinimumWrongAttempts returns the getter to that
     * value by deleting the entry.
     */
    var wrongAttempts: Int
        get() = sharedPreferences.getInt(KEY_WRONG_ATTEMPTS, -1)
        set(value) = sharedPreferences.edit().putInt(KEY_WRONG_ATTEMPTS, value).apply()


    fun removeMinimumWrongAttempts() {
        sharedPreferences.edit().apply {
            remove(KEY_WRONG_ATTEMPTS)
            apply()
        }
    }


}
