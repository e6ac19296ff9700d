/*
 * Wraps one private SharedPreferences file, named by getSharedPrefsId for this class, as typed
 * properties and getter/setter pairs, each bound to its own string key. Reads fall back to a
 * per-key default when the key is absent. Every write goes through apply(), which updates the
 * in-memory values at once and persists to disk in the background. Instances over the same file
 * share those values, except isFirstTimeLaunch, which is captured when the instance is built.
 */
package com.taldelia.waagent.prefs

import android.content.Context
import android.content.SharedPreferences
import com.taldelia.waagent.extensions.getSharedPrefsId
import com.taldelia.waagent.extensions.isIllegibleForProFeatures

class GeneralSharedPreferences(private val context: Context) {

    private val name: String = context.getSharedPrefsId(GeneralSharedPreferences::class.java)

    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    // first time ever enter
    private val FIRST_TIME_LAUNCH = "FIRST_TIME_LAUNCH"
    /**
     * Read once at construction, so setFirstTimeLaunchFalse does not change it on this instance; a
     * new instance is needed to see false. It depends on sharedPreferences and FIRST_TIME_LAUNCH
     * being initialized above it.
     */
    val isFirstTimeLaunch = sharedPreferences.getBoolean(FIRST_TIME_LAUNCH, true)

    fun setFirstTimeLaunchFalse() {
        sharedPreferences.edit().putBoolean(FIRST_TIME_LAUNCH, false).apply()
    }

    private val ON_BACK_TAB_POSITION = "ON_BACK_TAB_POSITION"
    fun getOnBackTabPosition() = sharedPreferences.getInt(ON_BACK_TAB_POSITION, 0)

    fun setOnBackTabPosition(position: Int) {
        sharedPreferences.edit().putInt(ON_BACK_TAB_POSITION, position).apply()
    }

    private val SUBS_KEY = "SUBS_KEY"
    var isSubscribed: Boolean
        get() = sharedPreferences.getBoolean(SUBS_KEY, false)
        set(value) = sharedPreferences.edit().putBoolean(SUBS_KEY, value).apply()

    private val IS_DARK_THEME_KEY = "IS_DARK_THEME_KEY"
    var isDarkTheme: Boolean
        get() {
            // The stored choice is returned only when isIllegibleForProFeatures holds. Otherwise
            // the getter reports false even if true was saved, while the setter still writes the
            // value.
            return if (context.isIllegibleForProFeatures)
                sharedPreferences.getBoolean(IS_DARK_THEME_KEY, false)
            else false
        }
        set(isDarkMode) = sharedPreferences.edit().putBoolean(IS_DARK_THEME_KEY, isDarkMode).apply()

    //////// Launches Counting

    private val LAUNCHES_COUNT_KEY = "LAUNCHES_COUNT_KEY"
    fun countALaunch() {
        // Read-then-write increment: with 4 stored this saves 5, and with no key yet the default 0
        // becomes 1.
        saveLaunchesCount(getLaunchesCount())
    }

    private fun saveLaunchesCount(launchesTillNow: Int) {
        sharedPreferences.edit().putInt(LAUNCHES_COUNT_KEY, (launchesTillNow + 1)).apply()
    }

    fun getLaunchesCount() = sharedPreferences.getInt(LAUNCHES_COUNT_KEY, 0)

    ////////////////////////////////////////////
    /////////// Rate Us Dialog 

    private val SHOW_RATE_US_DIALOG_KEY = "SHOW_RATE_US_DIALOG_KEY"
    fun setNotShowRateDialogAgain() {
        sharedPreferences.edit().putBoolean(SHOW_RATE_US_DIALOG_KEY, false).apply()
    }
    /**
     * Defaults to true; within this class only setNotShowRateDialogAgain writes here, and it
     * writes false.
     */
    val shouldShowRateUsDialog: Boolean
        get() = sharedPreferences.getBoolean(SHOW_RATE_US_DIALOG_KEY, true)

    ////////////////////////////////////////////
    ///////////  permissions user refused - keys

    private val STATUSES_PERMISSION_REFUSED = "STATUSES_PERMISSION_REFUSED"
    var userRefusedStatusesPermission: Boolean
        get() = sharedPreferences.getBoolean(STATUSES_PERMISSION_REFUSED, false)
        set(gotRefused) = sharedPreferences.edit().putBoolean(STATUSES_PERMISSION_REFUSED, gotRefused).apply()

    private val FOLDER_PERMISSION_REFUSED_KEY = "FOLDER_PERMISSION_REFUSED_KEY"
    var userRefusedFolderPermission: Boolean
        get() = sharedPreferences.getBoolean(FOLDER_PERMISSION_REFUSED_KEY, false)
        set(gotRefused) = sharedPreferences.edit().putBoolean(FOLDER_PERMISSION_REFUSED_KEY, gotRefused).apply()

    ////////////////////////////////////////////
    /////////// used colors

    private val USED_BG_COLOR_KEY = "USED_BG_COLOR_KEY"
    /**
     * The Elvis fallback covers the nullable return type of getString, so callers always get a
     * color string, "#000000" when nothing was saved.
     */
    fun getSavedScrappingColor() = sharedPreferences.getString(USED_BG_COLOR_KEY,DEFAULT_COLOR_BLACK) ?: DEFAULT_COLOR_BLACK

    fun setSavedScrappingColor(color: String) {
        sharedPreferences.edit().putString(USED_BG_COLOR_KEY, color).apply()
    }

    ////////////////////////////////////////////
    ////////// export reference

    private val EXPORTED_FILE_NAME_TO_BE_DELETED_KEY = "EXPORTED_FILE_NAME_TO_BE_DELETED_KEY"
    fun getExportedFileNameToBeDeleted() =
        sharedPreferences.getString(EXPORTED_FILE_NAME_TO_BE_DELETED_KEY, null)

    fun setExportedFileNameToBeDeleted(filename: String?) {
        // Passing null removes the key, after which the getter returns null again.
        sharedPreferences.edit().putString(EXPORTED_FILE_NAME_TO_BE_DELETED_KEY, filename).apply()
    }

    ////////////////////////////////////////////
    ///////////   limit messages

    private val TOTAL_DETECTED_MESSAGES_KEY = "TOTAL_DETECTED_MESSAGES_KEY"
    fun getTotalDetectedMessages() = sharedPreferences.getInt(TOTAL_DETECTED_MESSAGES_KEY, 0)

    fun setTotalDetectedMessages(total: Int) {
        sharedPreferences.edit().putInt(TOTAL_DETECTED_MESSAGES_KEY, total).apply()
    }

    private val LIMIT_MESSAGES_KEY_DEBUG = "LIMIT_MESSAGES_KEY_DEBUG"
    /**
     * Defaults to true when never set.
     */
    fun getLimitMessages() = sharedPreferences.getBoolean(LIMIT_MESSAGES_KEY_DEBUG, true)

    fun setLimitMessages(isChecked: Boolean) {
        sharedPreferences.edit().putBoolean(LIMIT_MESSAGES_KEY_DEBUG, isChecked).apply()
    }
    
    ////////////////////////////////////////////
    ////////// notification listener switch

    private val NOTI_SERVICE_WORKING_KEY = "NOTI_SERVICE_WORKING_KEY"

    /**
     * Defaults to true when never written, so it reads as on until something stores false.
     */
    var userActivatedNLSByPrefs: Boolean
        get() = sharedPreferences.getBoolean(NOTI_SERVICE_WORKING_KEY, true)
        set(isActivated) = sharedPreferences.edit().putBoolean(NOTI_SERVICE_WORKING_KEY, isActivated).apply()



    companion object {
        const val DEFAULT_COLOR_BLACK = "#000000"
    }

}
