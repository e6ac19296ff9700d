package com.taldelia.waagent.features.lockFeature

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.lockFeature.prefs.LockSettingsSharedPrefs

class LockSettingsActions(private val context: Context) {

    private val resources: Resources = context.resources

    private fun log(msg: () -> String)  = debugLog("lo_set", msg)


    /**
     * Initialize and show the lock-when dialog with the specified [onConfirm].
     * @param onConfirm provides the new string value.
     */
    fun showLockWhenDialog(
        onConfirm: (newValue: String) -> Unit
    ) {
        val alertD = AlertDialog.Builder(context)
        val prefs = LockSettingsSharedPrefs(context)

        // Fill values and their human readable texts
        val values = resources.getIntArray(R.array.lock_when_array).map { it.toLong() }
        log { "values array length ${values.size}" }

        val items = values.map {prefs.getLockWhenHumanText(it)}.toTypedArray()
        // This is -1 when the stored lockWhen is not one of the array values, which leaves no item
        // checked; OK then saves nothing until an item is chosen.
        var chosenItem = values.indexOf(prefs.lockWhen)

        // Create the listeners
        with(alertD) {
            setTitle(resources.getString(R.string.lock_when_dialog_title))

            // This only records the tap. The preference changes on OK, so Cancel discards the
            // selection.
            setSingleChoiceItems(
                    items,
                    chosenItem,
                    { _, which -> chosenItem = which }
            )

            // Save first, then pass the readable text of the saved value to the caller.
            setPositiveButton(resources.getString(R.string.OK_btn_text)) { dialog, _ ->
                if (chosenItem != -1) {
                    prefs.lockWhen = values[chosenItem]
                    val newString = prefs.getLockWhenHumanText(values[chosenItem])
                    onConfirm(newString)
                }
                dialog.dismiss()
            }

            setNegativeButton(resources.getString(R.string.permission_request_button_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        }

        alertD.create().show()

    }
}
