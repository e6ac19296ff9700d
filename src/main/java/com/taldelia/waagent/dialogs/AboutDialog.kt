/*
 * Shows a frameless about dialog with the flavor-specific app name, a version label and a
 * privacy-policy notice. onCreate sets the style before onCreateView inflates the layout, fills
 * the text views and attaches a clickable span that opens the privacy policy in a custom tab
 * through the hosting activity. New instances come from the companion factory, and TAG is a fixed
 * tag string for the fragment.
 */
package com.taldelia.waagent.dialogs

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.taldelia.waagent.R
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.extensions.openPrivacyPolicyCustomTab
import com.taldelia.waagent.extensions.lifecycleActivity

class AboutDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, so it is set here rather than in
        // onCreateView.
        setStyle(STYLE_NO_FRAME, R.style.about_dialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(R.layout.dialog_about, container,false)
        setupPrivacyPolicyLink(view)

        val versionText = view.findViewById<TextView>(R.id.version_text)
        view.findViewById<TextView>(R.id.app_name).text = getString(appNameStringRes)
        versionText.text = "1.4"

        return view
    }

    private fun setupPrivacyPolicyLink(view: View) {
        val privacyPolicyText = view.findViewById<TextView>(R.id.privacy_policy_notice)
        val partTwo = getString(R.string.privacy_policy_notice_part_two)
        val spannableLink = SpannableString(partTwo)
        // The span covers the whole part-two string, so a tap anywhere on it opens the policy; if
        // lifecycleActivity is null the tap does nothing.
        spannableLink.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                lifecycleActivity?.openPrivacyPolicyCustomTab()
            }
        }, 0, partTwo.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyPolicyText.text = spannableLink
        // LinkMovementMethod routes touches to the ClickableSpan; without it the text would not
        // react to taps.
        privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        fun getInstance(): AboutDialog {
            return AboutDialog()
        }

        const val TAG = "ABOUT_DIALOG_TAG"
    }
}
