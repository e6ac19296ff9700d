/*
 * Wraps runtime permission requests for one fragment: getPermissionsLauncher registers a
 * multi-permission request whose callback runs the given action only when every requested
 * permission is granted, and shows a denial toast otherwise. checkPermissions runs the action at
 * once when all permissions are already held, or else starts that launcher. The launcher must be
 * registered while the fragment is being initialized, before it is created, and then passed into
 * checkPermissions.
 */
package com.taldelia.waagent.scrapping

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.toast

class PermissionsUtils(private val fragment: Fragment) {

    /**
     * Does nothing when the fragment has no context.
     */
    private val onErrorToast: () -> Unit = {
        fragment.context?.toast(null, R.string.feature_permission_denied_toast)
    }

    fun getPermissionsLauncher(actionOnGranted: () -> Unit): ActivityResultLauncher<Array<String>> {
        return fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            val allGranted = permissions.all { it.value }
            if (allGranted) {
                actionOnGranted()
            } else {
                onErrorToast()
            }
        }
    }


    /**
     * Checks permissions using [ContextCompat.checkSelfPermission] and launch permission request if needed.
     * */
    fun checkPermissions(
        launcher: ActivityResultLauncher<Array<String>>?,
        permissions: Array<String>,
        actionOnGranted: () -> Unit
    ) {
        val context: Context = fragment.context ?: return

        if (permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
        ) {
            actionOnGranted()
        } else {
            launcher?.launch(permissions)
        }
    }

}
