/*
 * Shows a non-cancelable dialog asking for media folder access, and records in
 * GeneralSharedPreferences when the user declines. The caller first gets a launcher from
 * getActivityLauncher, then passes it to showAskDialog. The positive button starts the request
 * through that launcher, and the result comes back to the callback registered there.
 */
package com.taldelia.waagent.permissions

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.FolderPermDialogLayoutBinding
import com.taldelia.waagent.prefs.GeneralSharedPreferences

// manages the folder permission dialog
class WhatsAppFolderPermission(private val activity: AppCompatActivity) {

    private val prefs by lazy { GeneralSharedPreferences(activity) }

    private fun userRefusedItBefore() = prefs.userRefusedFolderPermission

    /**
     * True only while media folder access is missing and no refusal has been stored, so a stored
     * refusal suppresses the dialog until the flag is cleared.
     */
    private fun shouldShow(): Boolean =
        !FolderPermUtils.gotMediaFolderAccess(activity.contentResolver) && !userRefusedItBefore()

    fun showAskDialog(launcher: ActivityResultLauncher<Intent>) {
        if (shouldShow()) {

            val binding = FolderPermDialogLayoutBinding.inflate(LayoutInflater.from(activity))

            val builder = AlertDialog.Builder(activity, R.style.my_alert_dialog_style)
            builder.setView(binding.root)
            // Back presses and outside taps cannot close it, so it ends only through one of the
            // two buttons.
            builder.setCancelable(false)
            val dialog = builder.create()

            // callbacks
            binding.positive.setOnClickListener {
                FolderPermUtils.askForMediaDirectoryPermission(launcher)
                dialog.dismiss()
            }

            binding.negative.setOnClickListener {
                prefs.userRefusedFolderPermission = true
                dialog.dismiss()
            }

            dialog.show()
        }
    }

    fun getActivityLauncher(block: () -> Unit): ActivityResultLauncher<Intent> {
        // AndroidX requires this registration before the activity reaches STARTED, so call it
        // during creation, not from a click.
        return activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK)
                with(activity) {
                    // block is handed on as the callback of actionOnLauncherResultOK rather than
                    // being run here directly.
                    FolderPermUtils.actionOnLauncherResultOK(contentResolver, it) {
                        block.invoke()
                    }
                }
            else {
                // permission was not granted
                prefs.userRefusedFolderPermission = true
            }
        }
    }
}
