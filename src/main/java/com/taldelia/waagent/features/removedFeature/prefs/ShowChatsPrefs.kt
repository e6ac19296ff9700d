/*
 * Keeps two chat-list settings in a private preferences file named through getSharedPrefsId for
 * this class. They are a message count that defaults to 0 and a show-removed-only flag that
 * defaults to true. Getters read straight from SharedPreferences and setters write with apply().
 */
package com.taldelia.waagent.features.removedFeature.prefs

import android.content.Context
import android.content.SharedPreferences
import com.taldelia.waagent.extensions.getSharedPrefsId

class ShowChatsPrefs(context: Context) {

    companion object {
        const val SHOW_REMOVED_ONLY_KEY = "SHOW_REMOVED_ONLY_KEY"
        const val TOTAL_DB_MESSAGES_COUNT_KEY = "TOTAL_MESSAGES_COUNT_KEY"
    }

    private val id: String = context.getSharedPrefsId(ShowChatsPrefs::class.java)
    val prefs: SharedPreferences = context.getSharedPreferences(id, Context.MODE_PRIVATE)

    var totalMessagesCount: Int
        get() = prefs.getInt(TOTAL_DB_MESSAGES_COUNT_KEY, 0)
        set(value) {
            prefs.edit().putInt(TOTAL_DB_MESSAGES_COUNT_KEY, value).apply()
        }

    var isShowRemovedOnly: Boolean
        get() = prefs.getBoolean(SHOW_REMOVED_ONLY_KEY, true)
        set(value) {
            prefs.edit().putBoolean(SHOW_REMOVED_ONLY_KEY, value).apply()
        }

}
