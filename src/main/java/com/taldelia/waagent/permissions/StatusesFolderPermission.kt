/*
 * Tracks folder access for a fragment through FolderPermUtils, where holding either the media
 * folder grant or the statuses folder grant counts as access. The launcher from
 * getFragmentLauncher is what askForPermission expects. A RESULT_OK result goes to
 * FolderPermUtils.actionOnLauncherResultOK along with the caller's block. Any other result is
 * stored as a refusal in GeneralSharedPreferences and shown as a toast.
 */
package com.taldelia.waagent.permissions

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.prefs.GeneralSharedPreferences

class StatusesFolderPermission(private val fragment: Fragment) {

    private fun getGotAccess(): Boolean {
        // A fragment without a context reports no access.
        val contentResolver = fragment.context?.contentResolver ?: return false
        return FolderPermUtils.gotMediaFolderAccess(contentResolver) || FolderPermUtils.gotStatusesFolderAccess(contentResolver)
    }

    private fun getRefusedOnPrefs(): Boolean {
        val context = fragment.context ?: return false
        return GeneralSharedPreferences(context).userRefusedStatusesPermission
    }

    fun getNoAccess() = !getGotAccess()

    fun askForPermission(launcher: ActivityResultLauncher<Intent>) {
        if (getNoAccess()) {
            FolderPermUtils.askForStatusesFolderPermission(launcher)
        }
    }

    fun getFragmentLauncher(block: () -> Unit) = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // If the fragment has lost its context when the result arrives, the block is skipped.
            val contentResolver = fragment.context?.contentResolver ?: return@registerForActivityResult
            FolderPermUtils.actionOnLauncherResultOK(contentResolver, result) { block() }
        } else {
            onPermissionDenied()
        }
    }

    private fun onPermissionDenied() {
        // Without a context, the refusal is neither saved nor shown.
        fragment.context?.let {
            GeneralSharedPreferences(it).userRefusedStatusesPermission = true
            it.toast(msgResId = R.string.feature_permission_denied_toast)
        }
    }
}
