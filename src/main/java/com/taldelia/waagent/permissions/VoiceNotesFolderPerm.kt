package com.taldelia.waagent.permissions

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.toast

/**
 * Access to WhatsApp's voice notes folder. The folder is granted through the document tree picker;
 * when none of its known paths exists the user is first told to look for it in the picker.
 */
object VoiceNotesFolderPerm {

    /**
     * Must be called while the fragment is being created (a property initializer is fine).
     * onGranted runs once the picked folder's grant is persisted.
     */
    fun getPermissionLauncher(fragment: Fragment, onGranted: () -> Unit): ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val context = fragment.context ?: return@registerForActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                FolderPermUtils.actionOnLauncherResultOK(context.contentResolver, result) { onGranted() }
            } else {
                context.toast(msgResId = R.string.feature_permission_denied_toast)
            }
        }

    fun weHaveAccess(contentResolver: ContentResolver): Boolean =
        getWorkingVoiceNoteTreeUri(contentResolver) != null

    /**
     * True when the voice notes folder exists at its old or its new WhatsApp path.
     */
    val anyPathIsValid: Boolean
        get() = PathCheck.isOldPathValid() || PathCheck.isNewPathValid()

    /**
     * Tells the user which folder to look for in the picker; then runs on OK.
     */
    fun showDialogForFolderSearch(context: Context, then: () -> Unit) {
        AlertDialog.Builder(context, R.style.my_alert_dialog_style)
            .setTitle(R.string.request_voice_note_access)
            .setMessage(context.getString(R.string.voice_notes_folder_search_msg, FolderPermUtils.VOICE_NOTES_FOLDER_NAME))
            .setPositiveButton(R.string.OK_btn_text) { dialog, _ ->
                dialog.dismiss()
                then()
            }
            .setNegativeButton(R.string.cancel_btn_text) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    fun getFolderPermissionIntent(): Intent = FolderPermUtils.getVoiceNotesPermissionIntent()

    /**
     * The granted voice notes tree: the one at a known path first, else any persisted grant of a
     * folder named like WhatsApp's voice notes folder (the one the user found in the picker).
     * Null when there is none.
     */
    fun getWorkingVoiceNoteTreeUri(contentResolver: ContentResolver): Uri? =
        FolderPermUtils.getVoiceNotesFolderAccessUri(contentResolver)
            ?: contentResolver.persistedUriPermissions.firstOrNull {
                it.isReadPermission && isVoiceNotesTree(it.uri)
            }?.uri

    private fun isVoiceNotesTree(uri: Uri): Boolean {
        return try {
            // A tree document id is "<volume>:<path>", e.g. "primary:WhatsApp/Media/WhatsApp Voice Notes".
            val folderName = DocumentsContract.getTreeDocumentId(uri)
                .trimEnd('/')
                .substringAfterLast(':')
                .substringAfterLast('/')
            folderName == FolderPermUtils.VOICE_NOTES_FOLDER_NAME
        } catch (e: Exception) {
            // Not a tree URI.
            false
        }
    }
}
