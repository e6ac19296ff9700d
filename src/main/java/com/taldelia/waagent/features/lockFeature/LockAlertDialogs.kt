/*
 * Builds a non-cancelable dialog where the user picks a lock authentication method, stores the
 * choice in LockManager, locks the app tied to the given toggle and reports back through
 * DialogCallback. The caller receives the dialog and must show it. OK writes to LockManager and
 * then calls authMethodDialogPositiveCallback. Cancel only dismisses and calls
 * authMethodDialogNegativeCallback.
 */
package com.taldelia.waagent.features.lockFeature

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.features.lockFeature.prefs.LockManager

object LockAlertDialogs {
    var TAG = "loc_al_dialogs"

    /**
     * @param toggleID the ID of ToggleButton that his lock layout associated with.
     * @param dialogCallback is LockAlertDialog method callBack.
     */
    fun getAuthMethodAlertDialog(
        context: Context,
        lockManager: LockManager,
        toggleID: Int,
        dialogCallback: DialogCallback
    ): AlertDialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.auth_method_dialog_title))

        val items: Array<out String> =
            context.resources.getStringArray(R.array.auth_methods_choice_array)
        // Starts at 0 to match the item preselected below, so pressing OK without touching the
        // list picks the first method.
        var checkedItem: Int = 0

        builder.setSingleChoiceItems(items, 0, DialogInterface.OnClickListener { dialog, which ->
            checkedItem = which
        })

        builder.setPositiveButton(
            context.resources.getString(R.string.OK_btn_text),
            DialogInterface.OnClickListener { dialog, which ->

            if (checkedItem != -1) {
                if (checkedItem == 0) {
                    lockManager.isUsePin = false
                    lockManager.isUsePattern = true
                } else {
                    lockManager.isUsePin = true
                    lockManager.isUsePattern = false
                }
                // The lock is applied before the callback runs, so the caller already sees the
                // stored method and the lock in place.
                lockManager.lockAppropriateApp(toggleID)
                dialogCallback.authMethodDialogPositiveCallback(toggleID)
            }
            dialog.dismiss()
        }
        )

        builder.setNegativeButton(
            context.resources.getString(R.string.permission_request_button_cancel),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                dialogCallback.authMethodDialogNegativeCallback()
            }
        )
        // With cancel disabled, back presses and outside taps do not close the dialog; only the
        // two buttons do.
        builder.setCancelable(false)
        return builder.create()
    }

    /**
     * Implemented by the caller to learn which button ended the dialog.
     */
    interface DialogCallback {

        /**
         * @param toggleID the ID of the locked layout is toggled before creating authentication method dialog by user
         */
        fun authMethodDialogPositiveCallback(toggleID: Int)

        /**
         * called when negative button is clicked of authentication method dialog alert-box.
         */
        fun authMethodDialogNegativeCallback()

    }
}
