/*
 * Keeps user settings in a private SharedPreferences file whose name comes from getSharedPrefsId
 * for this class.
 */
package com.taldelia.waagent.settings

import android.content.Context
import android.content.SharedPreferences
import com.taldelia.waagent.extensions.getSharedPrefsId

class UserSettingsPrefs(context: Context) {

    private val prefsId = context.getSharedPrefsId(UserSettingsPrefs::class.java)

    private val prefs: SharedPreferences = context.getSharedPreferences(prefsId, Context.MODE_PRIVATE)

    companion object {
        private const val SELECTED_MESSAGES_TYPES_KEY = "SELECTED_MESSAGES_TYPES_KEY"
        private const val EXPORTED_FILE_NAME_TO_BE_DELETED_KEY = "EXPORTED_FILE_NAME_TO_BE_DELETED_KEY"
    }

    /**
     * The getter returns -1 when nothing has been saved. The setter writes through apply, which
     * updates memory at once and saves to disk later, so a read right after a write sees the new
     * value.
     */
    var selectedExportMessagesTypes: Int
        get() = prefs.getInt(SELECTED_MESSAGES_TYPES_KEY, -1)
        set(value) = prefs.edit().putInt(SELECTED_MESSAGES_TYPES_KEY, value).apply()

}
