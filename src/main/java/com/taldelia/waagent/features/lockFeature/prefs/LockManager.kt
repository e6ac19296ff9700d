/*
 * Keeps the lock feature's state in a private shared-preferences file: the chosen auth method,
 * which of three apps are locked, whether the user is currently unlocked, and when the user last
 * returned home. shouldRunLockService combines the method flags with the app flags. itIsLockTiming
 * combines the stored return time with the delay read from LockSettingsSharedPrefs. Toggle view
 * ids from R are routed to the per-app flags through operateOnSpecificApp. Each setter writes with
 * apply, which updates the in-memory values at once and writes to disk asynchronously.
 */
package com.taldelia.waagent.features.lockFeature.prefs

import android.content.Context
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.getSharedPrefsId

class LockManager(private val context: Context) {

    companion object {
        private const val SET_UNLOCK_KEY = "SET_UNLOCK_KEY"

        private const val IS_USE_PIN_KEY = "is_use_pin_key"
        private const val IS_USE_PATTERN_KEY = "is_use_pattern_key"

        private const val IS_LOCK_WA_KEY = "IS_LOCK_WA_KEY"
        private const val IS_LOCK_WA_BUSINESS_KEY = "IS_LOCK_WA_BUSINESS_KEY"
        private const val IS_LOCK_OUR_APP_KEY = "IS_LOCK_OUR_APP_KEY"
        private const val KEY_RETURNED_HOME_TIME = "KEY_RETURNED_HOME_TIME"
    }

    private val sharedPreferencesId = context.getSharedPrefsId(LockManager::class.java)
    private val sharedPreferences = context.getSharedPreferences(sharedPreferencesId, Context.MODE_PRIVATE)

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * True only when at least one auth method is chosen and at least one app is locked; for
     * example, a PIN that is set with no app toggled gives false.
     */
    fun shouldRunLockService(): Boolean =
        (isUsePattern || isUsePin) &&
                isThereAnyLockActivated()

    var isUsePin: Boolean
        get() = sharedPreferences.getBoolean(IS_USE_PIN_KEY, false)
        set(value) = sharedPreferences.edit().putBoolean(IS_USE_PIN_KEY, value).apply()

    var isUsePattern: Boolean
        get() = sharedPreferences.getBoolean(IS_USE_PATTERN_KEY, false)
        set(value) = sharedPreferences.edit().putBoolean(IS_USE_PATTERN_KEY, value).apply()


    var isLockWA: Boolean
        get() = sharedPreferences.getBoolean(IS_LOCK_WA_KEY, false)
        set(value) = sharedPreferences.edit().putBoolean(IS_LOCK_WA_KEY, value).apply()

    var isLockWABusiness: Boolean
        get() = sharedPreferences.getBoolean(IS_LOCK_WA_BUSINESS_KEY, false)
        set(value) = sharedPreferences.edit().putBoolean(IS_LOCK_WA_BUSINESS_KEY, value).apply()

    var isLockOurApp: Boolean
        get() = sharedPreferences.getBoolean(IS_LOCK_OUR_APP_KEY, false)
        set(value) = sharedPreferences.edit().putBoolean(IS_LOCK_OUR_APP_KEY, value).apply()

    /**
     * Removes the three app flags and both method flags in one edit, so their getters fall back to
     * false and shouldRunLockService turns false. The unlock flag and the return time are left as
     * they are.
     */
    fun deActivateLock() {
        sharedPreferences.edit().apply {
            remove(IS_LOCK_WA_KEY)
            remove(IS_LOCK_WA_BUSINESS_KEY)
            remove(IS_LOCK_OUR_APP_KEY)
            remove(IS_USE_PIN_KEY)
            remove(IS_USE_PATTERN_KEY)
            apply()
        }
    }

    /**
     * Reads -1 when nothing is stored, and itIsLockTiming treats that value as time to lock.
     */
    var returnedHomeTime: Long
        get() = sharedPreferences.getLong(KEY_RETURNED_HOME_TIME, -1)
        set(value) = sharedPreferences.edit().putLong(KEY_RETURNED_HOME_TIME, value).apply()

    fun lock() {
        sharedPreferences.edit().putBoolean(SET_UNLOCK_KEY, false).apply()
    }

    fun unlock() {
        sharedPreferences.edit().putBoolean(SET_UNLOCK_KEY, true).apply()
    }

    /**
     * The stored flag means unlocked, so a missing entry reads false and the state counts as
     * locked until unlock is called.
     */
    fun isLocked(): Boolean = !sharedPreferences.getBoolean(SET_UNLOCK_KEY, false)

    fun isUnlocked(): Boolean = !isLocked()

    fun isThereAnyLockActivated(): Boolean = isLockWA || isLockWABusiness || isLockOurApp

    /**
     * True when WhatsApp or the business app is locked while this app itself is not.
     */
    fun shouldAuthenticateIntrudersActivity(): Boolean = (isLockWA || isLockWABusiness) && !isLockOurApp

    fun lockAppropriateApp(toggleID: Int) {
        operateOnSpecificApp(toggleID, true)
    }

    fun unlockAppropriateApp(toggleID: Int) {
        operateOnSpecificApp(toggleID, false)
    }

    /**
     * Example: with a return time of 10_000 and lockWhen of 30_000, this gives true only once now
     * passes 40_000; with lockWhen 0, any later instant gives true.
     */
    fun itIsLockTiming(): Boolean {
        return if (returnedHomeTime == -1L)
            true
        else {
            val now = System.currentTimeMillis()
            // Builds a new settings reader on each call, so the current stored delay is always
            // used.
            val lockWhen = LockSettingsSharedPrefs(context).lockWhen
            now > returnedHomeTime + lockWhen
        }
    }

    /**
     * Ids other than the three toggles match no branch and write nothing.
     */
    private fun operateOnSpecificApp(toggleID: Int, value: Boolean) {
        when (toggleID) {
            R.id.toggle_lock_WhatsApp -> {
                isLockWA = value
            }
            R.id.toggle_lock_WhatsApp_business -> {
                isLockWABusiness = value
            }
            R.id.toggle_lock_ourApp -> {
                isLockOurApp = value
            }

        }

    }

}
