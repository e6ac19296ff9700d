/*
 * Shows AlertDialogs that send the user to system settings screens for usage access and then for
 * overlay permission. Each screen is started through the fragment, with a request code read from
 * integer resources. showUsageAccessPermissionDialog asks for usage access only when it is not yet
 * granted. Once it is granted, the same call moves on to the overlay dialog if the activity is
 * eligible for a system overlay. Nothing here re-checks a grant after a settings screen closes, so
 * moving from usage access to overlay happens only on a later call. In both dialogs callback runs
 * on cancel only.
 */
package com.taldelia.waagent.features.lockFeature.lockPremissions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.eligibleForSystemOverlay
import com.taldelia.waagent.extensions.isUsageStatsGranted

class LockPermissionsRequestDialogs(
    private val activity: Activity,
    private val fragment: Fragment,
    private val callback: () -> Unit
) {

    /**
     * When usage access is granted and the activity is not eligible for an overlay, this shows
     * nothing and never calls callback.
     */
    fun showUsageAccessPermissionDialog() {

        if (!activity.isUsageStatsGranted()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(fragment.resources.getString(R.string.permission_request_title))
            builder.setMessage(fragment.resources.getString(R.string.usage_access_request_dialog_msg))
            builder.setPositiveButton(fragment.resources.getString(R.string.OK_btn_text))
            { di, i ->
                try {
                    // Opens this package's entry in the usage access settings. If no activity
                    // handles the package-scoped form, startActivityForResult throws
                    // ActivityNotFoundException and the catch retries with the plain action.
                    val intent =
                        Intent(
                            Settings.ACTION_USAGE_ACCESS_SETTINGS,
                            Uri.parse("package:" + activity.packageName)
                        )
                    fragment.startActivityForResult(
                        intent,
                        fragment.resources.getInteger(R.integer.usage_state_request_code)
                    )
                } catch (e: ActivityNotFoundException) {
                    // Fall back to the generic usage access screen
                    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                    fragment.startActivityForResult(
                        intent,
                        activity.resources.getInteger(R.integer.usage_state_request_code)
                    )
                }
                di.dismiss()
            }
            // Cancel is the only button that runs callback. OK starts a settings screen and leaves
            // further handling to whoever receives that request code.
            builder.setNegativeButton(fragment.resources.getString(R.string.permission_request_button_cancel))
            { di, i ->
                callback()
                di.dismiss()
            }
            val dialog: AlertDialog = builder.create()
            dialog.show()
        } else if (activity.eligibleForSystemOverlay) {
            showOverlayPermissionDialog()
        }
    }

    /**
     * Can be called directly, skipping the usage check. It performs no check of its own, so it
     * shows the dialog even when the overlay permission is already held.
     */
    fun showOverlayPermissionDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.resources.getString(R.string.permission_request_title))
        builder.setMessage(fragment.resources.getString(R.string.overlay_permission_android_q_permission_msg))
        builder.setPositiveButton(
            fragment.resources.getString(R.string.OK_btn_text)
        ) { di, i ->

            val intent: Intent? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    )
                } else null

            fragment.startActivityForResult(
                intent,
                fragment.resources.getInteger(R.integer.SYSTEM_ALERT_WINDOW_REQUEST_CODE)
            )

            di.dismiss()
        }
        builder.setNegativeButton(fragment.resources.getString(R.string.permission_request_button_cancel))
        { di, i ->
            callback()
            di.dismiss()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
}
