/*
 * Connects the lock settings screen's text views to LockSettingsSharedPrefs: it renders the
 * intruder-selfie and lock-when settings as text and offers a single-choice dialog for changing
 * lock-when. Lock-when values are millisecond durations read from the lock_when_array resource and
 * turned into text by getLockWhenHumanDate, which both the label and the dialog items share.
 * Confirming the dialog writes the pref first and then re-renders the label from it.
 */
package com.taldelia.waagent.features.lockFeature

import android.app.Activity
import android.content.res.Resources
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.textview.MaterialTextView
import com.taldelia.waagent.R
import com.taldelia.waagent.features.lockFeature.prefs.LockSettingsSharedPrefs

/**
 * Some helper methods to create relation between UI and logic.
 */
object SettingsMethods {

    var TAG: String = "settings_meth"


    fun setIntruderSelfieValue(lockSettingsSharedPrefs: LockSettingsSharedPrefs, fragment: Fragment, intruderSelfieValue: MaterialTextView) {
        if (!lockSettingsSharedPrefs.takeIntruderSelfie){
            intruderSelfieValue.text = fragment.getString(R.string.intruder_selfie_info_deactivated)
        }
        else{
            val wrongAttempts = lockSettingsSharedPrefs.wrongAttempts
            Log.i(TAG, "WRONG ATTEMPTS: $wrongAttempts")
            // A wrongAttempts of -1 gets the deactivated text too, even though takeIntruderSelfie
            // is on.
            if (wrongAttempts != -1) {
                intruderSelfieValue.text = fragment.getString(
                    R.string.intruder_selfie_info_activated,
                    wrongAttempts
                )
            }
            else{
                intruderSelfieValue.text = fragment.getString(R.string.intruder_selfie_info_deactivated)
            }
        }
    }

    fun setLockWhenValueText(
        prefs: LockSettingsSharedPrefs,
        resources: Resources,
        lockWhenValue: MaterialTextView
    ){
        Log.i(TAG, "lock when value:  ${prefs.lockWhen}")
        val lockWhenDate = getLockWhenHumanDate(resources, prefs.lockWhen)
        Log.i(TAG, "lock when text:  $lockWhenDate")
        lockWhenValue.text = lockWhenDate
    }

    /**
     * Time is in milliseconds: 0 gives the immediate text, 30000 gives 30 seconds, and 90000 gives
     * 1 minute because integer division drops the remaining 30 seconds.
     */
    private fun getLockWhenHumanDate(resources: Resources, time: Long): String {
        return when {
            time == 0L -> resources.getString(R.string.lock_when_immediately)
            time < 60 * 1000 -> resources.getString(R.string.lock_when_for_seconds, time / 1000)
            else -> resources.getString(R.string.lock_when_for_minutes, (time / 1000 / 60))
        }
    }

    fun showLockWhenDialogPicker(
        activity: Activity?,
        resources: Resources,
        prefs: LockSettingsSharedPrefs,
        lockWhenValue: MaterialTextView
    ) {
        // Throws NullPointerException when activity is null, so callers must pass an attached
        // activity.
        val alertD = AlertDialog.Builder(activity!!)

        val values = resources.getIntArray(R.array.lock_when_array).map { it.toLong() }

        val items = arrayOfNulls<CharSequence>(values.size)
        for (i in values.indices) {
            items[i] = getLockWhenHumanDate(resources, values[i])
        }

        // Held in an array so the click listener can update it; stays 0 when the stored value
        // matches no array entry, so OK then saves the first value.
        val chosenItem = intArrayOf(0)

        // Preselect the currently stored value
        for (i in values.indices) {
            // With duplicate values the last match is preselected.
            if (values[i] == prefs.lockWhen) chosenItem[0] = i
        }

        with(alertD) {
            setTitle(resources.getString(R.string.lock_when_dialog_title))

            setSingleChoiceItems(items, chosenItem[0]
            ) { _, which -> chosenItem[0] = which }
            setPositiveButton(resources.getString(R.string.OK_btn_text)) { dialog, _ ->
                prefs.lockWhen = values[chosenItem[0]]
                setLockWhenValueText(prefs, resources, lockWhenValue)
                dialog.dismiss()
            }

            setNegativeButton(resources.getString(R.string.permission_request_button_cancel)) { dialog, _ ->
                Log.i(TAG, "CANCEL CLICKED")
                dialog.dismiss()
            }

            show()
        }

    }

}
