/*
 * A dialog fragment asks the user to rate the app, with a message formatted with the total count
 * of detected messages. Rate opens the rating flow through NavItemsActions and records that the
 * dialog should not be shown again. Hide records the same without rating, and Cancel records
 * nothing.
 */
package com.taldelia.waagent.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.taldelia.waagent.R
import com.taldelia.waagent.navViewUtils.NavItemsActions
import com.taldelia.waagent.prefs.GeneralSharedPreferences

class RateUsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = requireContext()
        val sp = GeneralSharedPreferences(context)
        val builder = AlertDialog.Builder(context)

        builder.setTitle(getString(R.string.rate_us_dialog_title))
        builder.setMessage(getString(R.string.rate_us_dialog_msg, sp.getTotalDetectedMessages()))

        builder.setPositiveButton(getString(R.string.rate_button_text)) { _, _ ->
            NavItemsActions(context).rateUs()
            // The preference is saved after rateUs is called, so tapping Rate also stops later
            // prompts.
            sp.setNotShowRateDialogAgain()
            dismiss()
        }
        builder.setNegativeButton(getString(R.string.cancel_btn_text)) { _,_ ->
            dismiss()
        }
        builder.setNeutralButton(getString(R.string.hide_this_button_text)) { _,_ ->
            sp.setNotShowRateDialogAgain()
            dismiss()
        }
        return builder.create()
    }

    companion object {
        const val DIALOG_TAG = "RATE_DIALOG_TAG"
        fun getInstance(): RateUsDialog {
            return RateUsDialog()
        }
    }
}
