/*
 * Builds an alert that lists newly captured intruder selfies read from LockEventsSharedPrefs. The
 * "view selfie" button dismisses the dialog and opens IntruderImagesGlobalActivity, while OK only
 * dismisses it. The message text is assembled when getIntruderAlertDialog is called, so it
 * reflects the stored list at that moment. The caller is responsible for showing the returned
 * dialog.
 */
package com.taldelia.waagent.dialogs

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.activities.IntruderImagesGlobalActivity
import com.taldelia.waagent.models.IntruderSelfie
import com.taldelia.waagent.prefs.LockEventsSharedPrefs

class FoundNewIntrudersDialog(private val activity: Activity) {

    /**
     * The dialog is created but not shown, so the caller decides when to show it.
     */
    fun getIntruderAlertDialog(): AlertDialog {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.intruder_alert_dialog_title))
        builder.setMessage(getDialogMessage())
        builder.setPositiveButton(activity.getString(R.string.view_selfie_btn_text)) { dialog, _ ->
            dialog.dismiss()
            startIntruderActivity()
        }
        builder.setNegativeButton(activity.getString(R.string.OK_btn_text)) { dialog, _ ->
            dialog.dismiss()
        }
        return builder.create()
    }

    private fun startIntruderActivity() {
        val intent = Intent(activity, IntruderImagesGlobalActivity::class.java)
        activity.startActivity(intent)
    }

    private fun getDialogMessageList(): ArrayList<String> {
        val sp = LockEventsSharedPrefs(activity)
        val intruderSelfieList: ArrayList<IntruderSelfie> = sp.newIntruderSelfieList
        val resultList = arrayListOf<String>()
        for (selfie in intruderSelfieList) {
            // A selfie whose info text is null is skipped, so the result can be shorter than the
            // stored list. If the stored list is empty, the message holds only the header.
            val info = selfie.getIntruderSelfieInfoText(activity) ?: continue
            resultList.add(info)
        }
        return resultList
    }

    private fun getDialogMessage(): String {
        val header = activity.getString(R.string.selfie_captured_text)
        val builder: StringBuilder = StringBuilder()
        // The header line comes first, then the entries. Every line ends with a newline, so the
        // text has a trailing newline.
        builder.append(header).append("\n")
        for (item in getDialogMessageList()) {
            builder.append(item).append("\n")
        }
        return builder.toString()
    }
}
