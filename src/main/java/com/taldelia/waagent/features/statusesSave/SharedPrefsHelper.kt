/*
 * Stores the status list's image and video visibility flags in a private preferences file named
 * through getSharedPrefsId. Both flags default to true, so everything shows until a flag is
 * changed. isShowAll and isShowNothing are not stored; they are worked out from the two flags on
 * each read.
 */
package com.taldelia.waagent.features.statusesSave

import android.content.Context
import android.content.SharedPreferences
import com.taldelia.waagent.extensions.getSharedPrefsId

class SharedPrefsHelper(context: Context) {

    companion object {
        private const val SHOW_IMAGES_KEY = "SHOW_IMAGES_KEY"
        private const val SHOW_VIDEOS_KEY = "SHOW_VIDEOS_KEY"
    }

    private val id: String = context.getSharedPrefsId(SharedPrefsHelper::class.java)
    private val sharedPreferences = context.getSharedPreferences(id, Context.MODE_PRIVATE)

    var isShowImage: Boolean
        get() = sharedPreferences.getBoolean(SHOW_IMAGES_KEY, true)
        set(value) {
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putBoolean(SHOW_IMAGES_KEY, value)
            editor.apply()
        }

    var isShowVideo: Boolean
        get() = sharedPreferences.getBoolean(SHOW_VIDEOS_KEY, true)
        set(value) {
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putBoolean(SHOW_VIDEOS_KEY, value)
            editor.apply()
        }

    /**
     * When exactly one flag is on, both isShowAll and isShowNothing are false.
     */
    val isShowAll: Boolean
        get() = isShowImage && isShowVideo

    val isShowNothing: Boolean
        get() = !isShowImage && !isShowVideo

}
