/*
 * Keeps saved statuses in a named folder inside the app's private files directory, and creates
 * that folder when a StatusesSaver is constructed. Saving copies a DocumentFile into the folder on
 * the IO dispatcher and reports the outcome as a SavingFeedbacks code. Reading returns the
 * folder's contents either as StatusModel entries, filtered by mime type and preferences, or as
 * DocumentFile lists and sequences. Each method looks the folder up again by name under
 * context.filesDir, so each relies on the init step having created it.
 */
package com.taldelia.waagent.features.statusesSave

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import com.anggrayudi.storage.file.mimeType
import com.anggrayudi.storage.file.copyFileTo
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.fragments.filterMatches
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class StatusesSaver(var context: Context) {
    /**
     * Lazy, so the helper is built only when getStatusesModelsFromFiles first reaches
     * filterMatches with a non-null mime type.
     */
    private val prefs: SharedPrefsHelper by lazy { SharedPrefsHelper(context) }
    private fun log(msg: () -> String) = debugLog("sta_utils", msg)

    companion object {
        private const val PARENT_DOC_FOLDER_NAME = "my_parent_doc_statuses_folder"
    }

    init {
        // Runs before savedStatusesSize is initialised, because Kotlin runs init blocks and
        // property initialisers in declaration order, so the size count sees the created folder.
        createParentDocFolder()
    }

    /**
     * Matches only direct children of filesDir by exact name, so constructing the class again does
     * not create a second folder; a failed createDirectory is only logged.
     */
    private fun createParentDocFolder() {
        val rootDocFolder = DocumentFile.fromFile(context.filesDir)
        val isExist = rootDocFolder.listFiles().any { it.name == PARENT_DOC_FOLDER_NAME}
        log { "parent exist? $isExist" }
        if (isExist.not()) {
            val isCreated = rootDocFolder.createDirectory(PARENT_DOC_FOLDER_NAME)
            log { "is parent created? ${isCreated != null}" }
        }

    }

    /**
     * Finds the folder both as a java File, used only to log its contents, and as a DocumentFile
     * through findFile; only the DocumentFile is returned, and it is null when findFile finds
     * nothing.
     */
    private fun getParentDocFolder(): DocumentFile? {
        val rootDocFolder = DocumentFile.fromFile(context.filesDir)
        val parentFile = context.filesDir?.listFiles()?.first { it.name == PARENT_DOC_FOLDER_NAME }
        log {"is parent file null? ${parentFile == null}"}
        val parentDocFile  = rootDocFolder.findFile(PARENT_DOC_FOLDER_NAME)
        log { "get parent: is exist ${parentDocFile != null}, is directory? ${parentDocFile?.isDirectory}"}
        val filesForLogMessage = parentFile?.listFiles()
        log { "files in parent length: ${filesForLogMessage?.size}" }
        filesForLogMessage?.forEachIndexed { i, file ->
            log { "file at index: $i, is ${file.absolutePath}" }
            log { "file mime type: ${file.mimeType}"}
        }

        return parentDocFile
    }

    /**
     * Plain File lookup of the same folder, used where file extensions and absolute paths are
     * needed.
     */
    private fun getParentFile() = context.filesDir?.listFiles()?.first { it.name == PARENT_DOC_FOLDER_NAME }

    /**
     * Each file's absolute path is parsed into the model's Uri. Files whose mime type stays null
     * are dropped, so a file named a.png that has no detected type is skipped.
     */
    fun getStatusesModelsFromFiles(): List<StatusModel>  {
        val statusesList = mutableListOf<StatusModel>()
        getParentFile()?.listFiles()?.forEach { file ->
            val uri = Uri.parse(file.absolutePath)
            log { "uri is :$uri" }
            var mimeType = file.mimeType
            if (mimeType == null) {
                // fall back to guessing the type from the file extension
                val ending = file.extension
                // This is a substring test against the MIME string, so an extension such as jpeg
                // or mp4 matches; a name without an extension matches neither.
                if (ending.isNotEmpty() && "image/jpeg".contains(ending)) mimeType = "image/jpeg"
                else if (ending.isNotEmpty() && "video/mp4".contains(ending)) mimeType = "video/mp4"
            }
            log { "mime type: $mimeType" }
            if (mimeType != null && filterMatches(mimeType, prefs))
                statusesList.add(
                    StatusModel(fileUri = uri, mimeType = mimeType, lastModified = file.lastModified())
                )
        }
        log { "list size before return: ${statusesList.size}" }
        return statusesList
    }

    // result: 1 = copied, 2 = already exists, 3 = error, null = no parent folder
    suspend fun saveStatus(status: DocumentFile): Int? {
        // The return inside the elvis exits saveStatus with null; any exception thrown during
        // lookup or copying becomes FEEDBACK_ERROR instead.
        return try {
            val parentDoc = getParentDocFolder() ?: return null
            copyStatus(parentDoc, status)
        } catch (e: Exception) {
            log{"exeption copying file: $e"}
            SavingFeedbacks.FEEDBACK_ERROR
        }
    }

    /**
     * Runs the copy in a new IO scope and awaits it. feedback starts as UNDEFINED and is set by
     * whichever callback fires, and its value when copyFileTo returns is the result. If no
     * callback sets it, UNDEFINED is returned.
     */
    private suspend fun copyStatus(parentDoc: DocumentFile, status: DocumentFile): Int =
        CoroutineScope(Dispatchers.IO).async {
            var feedback: Int = SavingFeedbacks.FEEDBACK_UNDEFINED

            status.copyFileTo(
                context,
                parentDoc,
                null,
                object : FileCallback {

                    override fun onStart(file: Any): Long {
                        log { "on start coping" }
                        return super.onStart(file)
                    }

                    override fun onCompleted(file: Any) {
                        super.onCompleted(file)
                        log { "file copied" }
                        feedback = SavingFeedbacks.FEEDBACK_SAVED
                    }

                    override fun onFailed(errorCode: FileCallback.ErrorCode) {
                        super.onFailed(errorCode)
                        log { "copying failed $errorCode, declaring class: ${errorCode.declaringJavaClass}, ordinal: ${errorCode.ordinal}, name: ${errorCode.name}" }
                        feedback = SavingFeedbacks.FEEDBACK_ERROR
                    }

                    override fun onConflict(
                        destinationFile: DocumentFile,
                        action: FileCallback.FileConflictAction
                    ) {
                        log { "on conflict called" }
                        // SKIP leaves the existing destination file as it is, and the save is
                        // reported as already existing.
                        action.confirmResolution(FileCallback.ConflictResolution.SKIP)
                        feedback = SavingFeedbacks.FEEDBACK_ALREADY_EXIST

                    }
                })
            feedback
        }.await().also { log { "check is saved : $it" } }

    /**
     * Collects the folder's children into a new list, which is empty when the folder cannot be
     * found.
     */
    fun getSavedStatusesDocFiles(): List<DocumentFile> // saved statuses
            = mutableListOf<DocumentFile>().apply {
        getParentDocFolder()?.listFiles()?.let { addAll(it) }
    }

    /**
     * Unlike the list version, this returns null rather than an empty result when the folder is
     * missing.
     */
    fun getSavedStatusesDocFilesSequence(): Sequence<DocumentFile>? {
        return getParentDocFolder()?.listFiles()?.asSequence()
    }

    /**
     * Counted once, when the object is constructed; it does not change after later saves.
     */
    val savedStatusesSize: Int = getParentDocFolder()?.listFiles()?.size ?: 0

}
