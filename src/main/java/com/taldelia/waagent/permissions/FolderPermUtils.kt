/*
 * Builds Storage Access Framework document and tree URIs for a messaging app's media, statuses and
 * voice-notes folders on primary external storage, opens the folder picker to request access, and
 * keeps and checks the resulting persisted grants. Which of two folder layouts is used is decided
 * by probing the file system. The document-ID getters probe again on every read, while the Uri
 * properties are lazy and keep the layout found on first use. Callers launch an ask method, pass
 * the picker's result to actionOnLauncherResultOK, and then query access through the got and get
 * methods.
 */
package com.taldelia.waagent.permissions

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import java.io.File

/*
Permission helper object.
Helps user grant directory access to whatsapp media folder where statuses live
 */

object FolderPermUtils {

    const val STATUSES_FOLDER_NAME = ".Statuses"
    const val VOICE_NOTES_FOLDER_NAME = "WhatsApp Voice Notes"

    /**
     * Document IDs below use the external storage provider's primary-volume prefix, so the ID
     * prefix plus a suffix names the same folder as this root plus that suffix.
     */
    private const val PATH_PREFIX = "/storage/emulated/0/"

    private const val OLD_PATH_SUFFIX = "WhatsApp/Media"
    private const val NEW_PATH_SUFFIX = "Android/media/com.whatsapp/WhatsApp/Media"

    private const val SLASH = "/"
    private const val MEDIA_DOC_ID_PREFIX = "primary:"
    private const val EXTERNAL_STORAGE_PROVIDER_AUTHORITY =
        "com.android.externalstorage.documents"

    private val oldPath: String by lazy { PATH_PREFIX + OLD_PATH_SUFFIX }
    private val newPath: String by lazy { PATH_PREFIX + NEW_PATH_SUFFIX }

    private val oldMediaDoc: String by lazy { MEDIA_DOC_ID_PREFIX + OLD_PATH_SUFFIX }
    private val newMediaDoc: String by lazy { MEDIA_DOC_ID_PREFIX + NEW_PATH_SUFFIX }

    private val oldStatusesMediaDoc: String by lazy {
        oldMediaDoc + SLASH + STATUSES_FOLDER_NAME
    }
    private val newStatusesMediaDoc: String by lazy {
        newMediaDoc + SLASH + STATUSES_FOLDER_NAME
    }

    private val oldVoiceNotesMediaDoc: String by lazy {
        oldMediaDoc + SLASH + VOICE_NOTES_FOLDER_NAME
    }

    private val newVoiceNotesMediaDoc: String by lazy {
        newMediaDoc + "$SLASH$VOICE_NOTES_FOLDER_NAME"
    }


    /**
     * The old layout is checked first, so it wins when both folders exist; the value is null when
     * neither exists.
     */
    internal val validMediaDoc: String?
        get() =
            if (isOldPathValid()) oldMediaDoc
            else if (isNewPathValid()) newMediaDoc
            else null

    internal val validStatusesDoc: String?
        get() =
            if (isOldPathValid()) oldStatusesMediaDoc
            else if (isNewPathValid()) newStatusesMediaDoc
            else null

    internal val validVoiceNotesMediaDoc: String?
        get() =
            if (isOldPathValid()) oldVoiceNotesMediaDoc
            else if (isNewPathValid()) newVoiceNotesMediaDoc
            else null

    private fun isOldPathValid() = isPathValid(oldPath)
    private fun isNewPathValid() = isPathValid(newPath)
    /**
     * File.length() returns 0 for a path that does not exist, so a missing folder is treated as
     * not valid.
     */
    private fun isPathValid(path: String): Boolean {
        val file = File(path)
        return file.length() != 0L
    }


    /**
     * The value is computed once from validMediaDoc on first access and then reused for the life
     * of the process, even if the folder layout changes later.
     */
    val whatsAppMediaUri: Uri by lazy {
        DocumentsContract.buildDocumentUri(
            EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
            validMediaDoc
        )
    }

    /**
     * Tree URIs are the form that persisted permissions hold after a picker grant, so checkAccess
     * compares against these and not against the document URIs.
     */
    private val whatsAppMediaUriTree: Uri by lazy {
        DocumentsContract.buildTreeDocumentUri(
            EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
            validMediaDoc
        )
    }

    private val statusesUri: Uri by lazy {
        DocumentsContract.buildDocumentUri(
            EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
            validStatusesDoc
        )
    }

    private val statusesUriTree: Uri by lazy {
        DocumentsContract.buildTreeDocumentUri(
            EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
            validStatusesDoc
        )
    }

    private val voiceNotesUri: Uri by lazy {
        DocumentsContract.buildDocumentUri(
            EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
            validVoiceNotesMediaDoc
        )
    }

    private val voiceNoteTreeUri: Uri by lazy {
        DocumentsContract.buildTreeDocumentUri(
            EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
            validVoiceNotesMediaDoc
        )
    }

    /**
     * Returns the tree URI only when a persisted read-and-write grant matches it exactly, and null
     * otherwise.
     */
    fun getMediaFolderAccessUri(contentResolver: ContentResolver) =
        if (gotMediaFolderAccess(contentResolver)) whatsAppMediaUriTree else null

    fun getStatusesFolderAccessUri(contentResolver: ContentResolver) =
        if (gotStatusesFolderAccess(contentResolver)) statusesUriTree else null

    fun getVoiceNotesFolderAccessUri(contentResolver: ContentResolver) =
        if (gotVoiceNotesAccess(contentResolver)) voiceNoteTreeUri else null


    /**
     * Passes the document form, not the tree form, because it only sets where the picker opens.
     */
    fun askForMediaDirectoryPermission(
        launcher: ActivityResultLauncher<Intent>
    ) =
        askForDirectoryPermission(whatsAppMediaUri, launcher)


    fun askForStatusesFolderPermission(
        launcher: ActivityResultLauncher<Intent>
    ) =
        askForDirectoryPermission(statusesUri, launcher)

    fun askForVoiceNotesPermission(
        launcher: ActivityResultLauncher<Intent>
    ) =
        askForDirectoryPermission(voiceNotesUri, launcher)

    private fun askForDirectoryPermission(
        pickerInitialUri: Uri,
        launcher: ActivityResultLauncher<Intent>
    ) {
        launcher.launch(getDirectoryPermissionIntent(pickerInitialUri))
    }

    /**
     * The picker opens at the voice notes folder when one of its known paths exists; otherwise at
     * the picker's default location, where the user looks for the folder.
     */
    fun getVoiceNotesPermissionIntent(): Intent =
        getDirectoryPermissionIntent(if (validVoiceNotesMediaDoc != null) voiceNotesUri else null)

    /**
     * Requests read, write, persistable and prefix grants, so access can cover the chosen folder
     * and everything beneath it.
     */
    private fun getDirectoryPermissionIntent(pickerInitialUri: Uri?): Intent {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)

        intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION
                    or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )

        // EXTRA_INITIAL_URI was added in API 26. On older versions, or when no URI is given, the
        // picker opens at its default location.
        if (pickerInitialUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri)
        }

        return intent
    }


    /**
     * The picker returns the chosen tree URI in the result's data. A cancelled picker gives no
     * URI, so nothing is persisted and block is not run.
     */
    fun actionOnLauncherResultOK(
        contentResolver: ContentResolver,
        activityResult: ActivityResult,
        block: () -> Unit
    ) {

        val uri = activityResult.data?.data

        if (uri != null) {
            // Persisting the grant lets it survive app restarts, and checkAccess later reads it
            // through persistedUriPermissions.
            contentResolver.takePersistableUriPermission(
                uri,
                (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            )
            block()
        }
    }


    fun gotMediaFolderAccess(contentResolver: ContentResolver) =
        checkAccess(contentResolver, whatsAppMediaUriTree)


    fun gotStatusesFolderAccess(contentResolver: ContentResolver) =
        checkAccess(contentResolver, statusesUriTree)

    fun gotVoiceNotesAccess(contentResolver: ContentResolver) =
        checkAccess(contentResolver, voiceNoteTreeUri)

    /**
     * Uses exact Uri equality and needs both read and write. For example, a grant on the media
     * folder does not satisfy a check on the statuses tree URI, and neither does a grant taken on
     * the other layout.
     */
    private fun checkAccess(contentResolver: ContentResolver, uri: Uri): Boolean {
        return contentResolver.persistedUriPermissions.any {
            it.uri == uri &&
                    it.isReadPermission &&
                    it.isWritePermission
        }
    }

    /**
     * Returns true only when there is neither a media-folder grant nor a voice-notes grant. A
     * media-folder grant counts as access because the voice-notes folder lies under it.
     */
    fun noVoiceNotesAccess(contentResolver: ContentResolver): Boolean =
        getMediaFolderAccessUri(contentResolver) == null &&
                getVoiceNotesFolderAccessUri(contentResolver) == null
}
