/*
 * Checks and requests the app's exemption from battery optimization.
 * isIgnoringBatteryOptimizations queries PowerManager. getDialogTitle and getDialogMessage each
 * call it, so the dialog text matches the current state: an app that is already exempt gets
 * removal-style text, and any other app gets the request to be exempted.
 * getBatteryOptimizationAskingDialog fills a plain layout with that text, wires OK to
 * goToWhiteList and wires Cancel to dismiss. It returns the dialog without showing it.
 */
package com.taldelia.waagent.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.constants.appNameStringRes

class BatteryOptimizationUtils(private val activity: Activity) {

    // Check if app is ignoring battery optimizations.
    fun isIgnoringBatteryOptimizations(): Boolean {
        // Android 6 (API 23) introduced battery optimizations (Doze mode).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getSystemService can return null, so the cast is nullable and a missing service
            // falls through to false.
            val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (pm != null) {
                return pm.isIgnoringBatteryOptimizations(activity.packageName)
            }
        }
        // On API levels below 23, or with no PowerManager, this reports not exempt, so the dialog
        // shows the request text.
        return false
    }

    fun getBatteryOptimizationAskingDialog(): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        // Inflated with no parent, because the builder attaches the view through setView.
        val dialogLayout = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_layout_plain, null)

        val titleTv = dialogLayout.findViewById<TextView>(R.id.title)
        val msgTv = dialogLayout.findViewById<TextView>(R.id.msg)

        titleTv.text = getDialogTitle()
        msgTv.text = getDialogMessage()

        alertDialogBuilder.setView(dialogLayout)
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.OK_btn_text)) { _, _ ->
            goToWhiteList()
        }
        alertDialogBuilder.setNegativeButton(activity.getString(R.string.cancel_btn_text)) { dialog, _ ->
            dialog.dismiss()
        }

        // The title and message are fixed when the dialog is built, so text that reflects a later
        // change needs a new dialog.
        return alertDialogBuilder.create()
    }

    // Opens the battery optimization settings, first with this app's package, then without it.
    private fun goToWhiteList() {
        val intentAction =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Opens the system list of battery optimization settings. Below API 23 the
                    // action stays null.
                    Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                } else {
                    null
                }
        try {
            val intent = Intent()
            intent.action = intentAction
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent()
            intent.action = intentAction
            activity.startActivity(intent)
        }
    }

    fun getDialogMessage(): String =
            if (isIgnoringBatteryOptimizations()) {
                activity.getString(
                        R.string.ask_user_confirm_allow_battery_opt,
                        activity.getString(appNameStringRes)
                )
            } else {
                activity.getString(
                        R.string.ignore_battery_opt_dialog_msg,
                        activity.getString(appNameStringRes)
                )
            }

    fun getDialogTitle(): String =
            if (isIgnoringBatteryOptimizations()) {
                activity.getString(R.string.remove_from_bat_opti)
            } else {
                activity.getString(R.string.ignore_battery_opt_title)
            }
}
