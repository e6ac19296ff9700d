/*
 * A dialog fragment collects a country code, a phone number and an optional message, then hands
 * them to NavItemsActions.sendByWhatsApp. The Send button is registered with a null listener, and
 * its real click handler is attached in the OnShowListener. That handler dismisses the dialog only
 * when the input is accepted, so rejected input leaves the dialog open with a toast. The views are
 * looked up in initViews during onCreateDialog, so the helpers that use !! rely on onCreateDialog
 * having already run.
 */
package com.taldelia.waagent.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.hbb20.CountryCodePicker
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.navViewUtils.NavItemsActions

class DirectChatDialog: DialogFragment() {

    private var countryCodePicker: CountryCodePicker? = null
    private var phoneNumberEditText: EditText? = null
    private var whatsAppMessage: EditText? = null

    private fun log(msg: () -> String) {
        debugLog("di_ch", msg)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val activity: Activity = requireActivity()
        val context: Context = requireContext()

        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.direct_chat_dialog_title))
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_direct_chat, null)
        initViews(view)
        builder.setView(view)

        builder.setPositiveButton(context.getString(R.string.send_btn_text), null)
        builder.setNegativeButton(context.getString(R.string.cancel_btn_text)) { dialog, _ ->
            dialog.dismiss()
        }

        val dialog = builder.create()
        // getButton returns the button only once the dialog is shown, which is why the click
        // handler is attached here rather than at build time.
        val listener = DialogInterface.OnShowListener { di ->
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

            button.setOnClickListener {
                if (editTextHasBeenFilled()) {
                    // A null result means getCombinedNumber has already shown a toast. Returning
                    // here skips the send and keeps the dialog open so the number can be
                    // corrected.
                    val combinedNumber = getCombinedNumber(activity) ?: return@setOnClickListener
                    val message = getMessage()
                    NavItemsActions(activity).sendByWhatsApp(combinedNumber, message)
                    di.dismiss()
                } else {
                    context.toast(msgResId = R.string.please_enter_phone_number)
                }
            }
        }
        dialog.setOnShowListener(listener)

        return dialog

    }

    private fun initViews(view: View){
        countryCodePicker = view.findViewById(R.id.countryCodePicker)
        phoneNumberEditText = view.findViewById(R.id.phNumberEditText)
        whatsAppMessage = view.findViewById(R.id.whatsAppMessage)
    }

    /**
     * Only the length is checked: "12" fails and "123" passes. Whether the text is really numeric
     * is decided later by toLong in getCombinedNumber.
     */
    private fun editTextHasBeenFilled(): Boolean {
        return phoneNumberEditText!!.text.toString().length > 2
    }

    private fun getPhoneNumber(): String = phoneNumberEditText!!.text.toString()

    private fun getCombinedNumber(activity: Activity): Long? {
        // The country code and the typed number are joined with no separator. For example, "91"
        // and "9876543210" give "919876543210", which fits in a Long.
        val combined = countryCodePicker!!.selectedCountryCode + getPhoneNumber()
        log{ "combined is: $combined" }
        // Spaces, dashes or a leading plus make toLong throw. A toast is then shown and null is
        // returned, so nothing is sent.
        return try {
            combined.toLong()
        } catch (e: Exception) {
           context?.toast(msgResId = R.string.please_enter_valide_phone_number)
            null
        }
    }

    private fun getMessage(): String {
        // Surrounding whitespace is trimmed, so a message of only spaces counts as empty.
        val message = whatsAppMessage?.text.toString().trim()
        if (message.isNotEmpty()) {
            // Encoded for the link's query, so spaces become %20 and "&" or "#" stay part of the
            // text. A blank message gives "".
            return Uri.encode(message)
        }
        return ""
    }

    companion object {
        const val TAG = "DIRECT_CH_DIALOG"
        /**
         * Each call returns a new fragment with no arguments, and all of its state is built in
         * onCreateDialog.
         */
        fun getInstance(): DirectChatDialog {
            return DirectChatDialog()
        }
    }
}
