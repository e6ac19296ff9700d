/*
 * Shows AlertDialogs that lead to the usage access and overlay permission settings, launching them
 * through an ActivityResultLauncher the caller supplies. The result therefore arrives wherever
 * that launcher was registered, not in this class. onDeniedAction runs only when the user presses
 * cancel. The usage access intents are public vars built at construction from the context's
 * package name.
 */
package com.taldelia.waagent.features.lockFeature.lockPremissions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog

class PermissionsDialogs(
    private val context: Context,
    private val onDeniedAction: () -> Unit
) {

    private fun log(msg: () -> String) {
        debugLog("premi_di", msg)
    }

    fun askForUsageAccessPermission(launcher: ActivityResultLauncher<Intent>) {

        val builder = AlertDialog.Builder(context)

        builder.setTitle(context.getString(R.string.permission_request_title))
        builder.setMessage(context.getString(R.string.usage_access_request_dialog_msg))

        // No explicit dismiss is needed here, because standard AlertDialog buttons dismiss the
        // dialog after their click handler runs.
        builder.setPositiveButton(context.getString(R.string.OK_btn_text))
        { _, _ ->
            try {
                // packageUsageAccessIntent opens this package's entry; genericUsageAccessIntent is
                // the generic screen used when that fails.
                launcher.launch(packageUsageAccessIntent)
            } catch (e: ActivityNotFoundException) {
                // Fall back to the generic usage access screen
                launcher.launch(genericUsageAccessIntent)
            }
        }
        builder.setNegativeButton(context.getString(R.string.permission_request_button_cancel))
        { di, _ ->
            onDeniedAction()
            di.dismiss()
        }
        builder.create().show()
    }

    /**
     * Below API 23 the overlay settings action does not exist, so nothing is shown and
     * onDeniedAction is not called either. The caller gets no signal on such devices.
     */
    fun askForOverlayPermission(launcher: ActivityResultLauncher<Intent>) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val builder = AlertDialog.Builder(context)

            builder.setTitle(context.resources.getString(R.string.permission_request_title))
            builder.setMessage(context.resources.getString(R.string.overlay_permission_android_q_permission_msg))

            builder.setPositiveButton(context.resources.getString(R.string.OK_btn_text))
            { di, _ ->
                launcher.launch(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.packageName)
                    )
                )
                di.dismiss()
            }
            builder.setNegativeButton(context.resources.getString(R.string.permission_request_button_cancel))
            { di, _ ->
                onDeniedAction()
                di.dismiss()
            }
            builder.create().show()
        }
    }

    /**
     * Because this is a var, a caller can replace it before OK is pressed. The click lambda reads
     * the current value at click time, so the replacement is what gets launched.
     */
    var packageUsageAccessIntent =
        Intent(
            Settings.ACTION_USAGE_ACCESS_SETTINGS,
            Uri.parse("package:" + context.packageName)
        )

    var genericUsageAccessIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)

}
