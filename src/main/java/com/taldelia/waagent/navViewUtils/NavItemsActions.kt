/*
 * Carries out the navigation drawer's actions for one Context. It starts the app's own activities,
 * builds share, rate, email and WhatsApp intents, and shows dialogs. Both dialog methods act only
 * when the context is an AppCompatActivity and otherwise do nothing. getAppLink supplies the store
 * link used both in the share text and in the rating fallback. reportTranslationError reuses
 * contactUs with a fixed subject.
 */
package com.taldelia.waagent.navViewUtils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.taldelia.waagent.R
import com.taldelia.waagent.activities.ScrappingActivity
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.dialogs.AboutDialog
import com.taldelia.waagent.dialogs.DirectChatDialog
import com.taldelia.waagent.extensions.showDialog
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.settings.activities.SettingsActivity
import com.taldelia.waagent.whatsAppMedia.WhatsAppMediaActivity

class NavItemsActions(private val context: Context) {

    fun launchMediaActivity() {
        val intent = Intent(context, WhatsAppMediaActivity::class.java)
        context.startActivity(intent)
    }

    fun shareApp() {
        try {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sharingIntent.type = "text/plain"

            val shareBodySub = context.getString(appNameStringRes)
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBodySub)

            // The inner trimIndent reduces its block to the share_body_msg text, and the store
            // link is appended directly after it with no separator.
            val shareBody = """
            ${"""
            ${context.getString(R.string.share_body_msg)}
            """.trimIndent()}${getAppLink()}
            
            
            """.trimIndent()
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            context.startActivity(
                Intent.createChooser(
                    sharingIntent,
                    context.getString(R.string.send_to)
                )
            )
        } catch (e: Exception) {

        }

    }

    fun rateUs() {
        val appPackageName = context.packageName

        try {
            // The market scheme targets an installed store app. If no activity handles it,
            // ActivityNotFoundException switches to the web link built by getAppLink.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getAppLink())
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private fun getAppLink(): String {
        val str = context.getString(R.string.app_link_prefix)
        // The link is the app_link_prefix string with the running package name appended, so it
        // always matches the installed package.
        return str + context.packageName
    }

    fun sendByWhatsApp(number: Long, msg: String) {
        // The number is written from a Long, so a leading zero or plus sign cannot appear: for
        // example 15551234567 with "hi" yields wa.me/15551234567?text=hi. The message text is
        // inserted as given. setPackage limits resolution to the WhatsApp app, and any failure to
        // start shows a toast.
        val uri = Uri.parse("https://wa.me/$number?text=$msg")
        val sendIntent = Intent(Intent.ACTION_VIEW, uri)
        sendIntent.setPackage("com.whatsapp")
        try {
            context.startActivity(sendIntent)
        } catch (ex: Exception) {
            context.toast(msgResId = R.string.direct_chat_error_msg)
        }
    }

    fun showDirectChatDialog() {
        if (context is AppCompatActivity) {
            val newDialog = DirectChatDialog.getInstance()
            context.showDialog(DirectChatDialog.TAG, newDialog)
        }
    }

    fun goToScrappingActivity() {
        val intent = Intent(context, ScrappingActivity::class.java)
        context.startActivity(intent)
    }

    fun contactUs(subject: String?) {

        val appName = context.getString(appNameStringRes)
        val appVersionName = "1.4"
        val androidVersion = Build.VERSION.SDK_INT.toString()

        // The app name, version and SDK level fill the contact_us_email_subject format, and the
        // result is used as the body text. The subject extra is added only when a non-null subject
        // is passed.
        val body = context.getString(R.string.contact_us_email_subject, appName, appVersionName, androidVersion)
        val emailAddress = context.getString(R.string.contact_email)

        val extra = arrayOf(emailAddress)
        val intent = Intent(Intent.ACTION_SENDTO) // it's not ACTION_SEND
        intent.data = Uri.parse("mailto:") // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, extra)
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        intent.putExtra(Intent.EXTRA_TEXT, body)

        try {
            context.startActivity(
                    Intent.createChooser(
                            intent,
                            context.getString(R.string.send_mail)
                    )
            )
        } catch (ex: ActivityNotFoundException) {
            // Only ActivityNotFoundException is handled here, and it is reported with a long
            // toast.
            context.toast(msgResId = R.string.no_email_apps, length = Toast.LENGTH_LONG)
        }
    }

    fun reportTranslationError() {
        contactUs(context.getString(R.string.email_subject_translation_error))
    }

    fun showAboutDialog() {
        if (context is AppCompatActivity) {
            val aboutDialog = AboutDialog.getInstance()
            context.showDialog(AboutDialog.TAG, aboutDialog)
        }
    }

    fun gotoSettingsActivity() {
        val intent = Intent(context, SettingsActivity::class.java)
        context.startActivity(intent)
    }
}
