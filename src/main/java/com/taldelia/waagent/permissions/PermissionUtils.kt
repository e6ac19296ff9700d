/*
 * Runs an action behind runtime permissions for one activity. The launcher from
 * getPermissionsLauncher is registered on the activity, so it must be created during setup and
 * then passed to checkPermissions. If everything is already granted, the action runs at once;
 * otherwise a dialog asks first, and its OK button launches the system request. The launcher
 * callback runs the action only when every permission came back granted, and otherwise shows a
 * denial toast.
 */
package com.taldelia.waagent.permissions

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.toast

class PermissionUtils(private val activity: AppCompatActivity) {

    private val onErrorToast = {
        activity.toast(msgResId = R.string.feature_permission_denied_toast)
    }

    fun getPermissionsLauncher(actionOnGranted: () -> Unit) = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.all { it.value }) {
            actionOnGranted()
        } else {
            onErrorToast()
        }
    }


    fun checkPermissions(
        launcher: ActivityResultLauncher<Array<String>>?,
        permissions: Array<String>,
        actionOnGranted: () -> Unit
    ) {
        // An empty array counts as all granted, so the action runs directly.
        val isEverythingGranted = permissions.all {
            ContextCompat.checkSelfPermission(
                activity,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }

        if (isEverythingGranted) {
            actionOnGranted()
        } else {
            showAskForPermissionDialog {
                // With a null launcher, pressing OK requests nothing.
                launcher?.launch(permissions)
            }
        }
    }

    fun checkIfPermissionIsGranted(permission: String) = ContextCompat.checkSelfPermission(
        activity,
        permission
    ) == PackageManager.PERMISSION_GRANTED


    private fun showAskForPermissionDialog(positiveAction: () -> Unit) {
        with(AlertDialog.Builder(activity)) {
            setTitle(R.string.permission_request_title)
            setMessage(R.string.storage_permission_dialog_msg)
            setPositiveButton(R.string.OK_btn_text) { _, _ ->
                positiveAction()
            }
            // Cancelling finishes the whole activity, not only the dialog.
            setNegativeButton(R.string.cancel_btn_text) { _, _ ->
                activity.finish()
            }
            create()
        }.show()
    }


}
