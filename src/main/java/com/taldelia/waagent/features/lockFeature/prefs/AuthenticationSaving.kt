/*
 * Persists a PIN and a pattern as strings in a private shared-preferences file whose name is
 * derived from this class. Each setter writes asynchronously with apply, and each getter returns
 * an empty string when nothing is stored.
 */
package com.taldelia.waagent.features.lockFeature.prefs

import android.content.Context
import com.taldelia.waagent.extensions.getSharedPrefsId

class AuthenticationSaving(context: Context) {

    companion object {
        private const val PIN_KEY = "my_pin_key"
        private const val PATTERN_KEY = "my_pattern_key"

    }

    private val sharedPreferencesId = context.getSharedPrefsId(AuthenticationSaving::class.java)
    private val sharedPreferences = context.getSharedPreferences(sharedPreferencesId, Context.MODE_PRIVATE)

    var pin: String?
        get() = sharedPreferences.getString(PIN_KEY, "")
        set(value) = sharedPreferences.edit().putString(PIN_KEY, value).apply()

    var pattern: String?
        get() = sharedPreferences.getString(PATTERN_KEY, "")
        set(value) = sharedPreferences.edit().putString(PATTERN_KEY, value).apply()

    /**
     * Removes both entries in one edit, so later reads fall back to the empty-string default.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

}
