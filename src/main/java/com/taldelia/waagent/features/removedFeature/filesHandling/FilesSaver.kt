/*
 * Keeps two folders under the app's internal files directory, one for monitored copies and one for
 * final copies, and copies files into them. Construction creates both folders if they are absent.
 * saveMonitoredFile copies an arbitrary path into the monitored folder, saveFinalFile promotes a
 * matching monitored copy into the final folder, and saveFinalFileOnMigration copies a file
 * straight into the final folder. Every copy goes through copyFile, which starts the copy on an IO
 * coroutine and returns at once, skipping any name conflict. The remaining methods look up, log or
 * age-filter the folder contents.
 */
package com.taldelia.waagent.features.removedFeature.filesHandling

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import com.anggrayudi.storage.file.DocumentFileCompat
import com.anggrayudi.storage.file.copyFileTo
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.nameWithoutExtension
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FilesSaver(val context: Context) {
    companion object{
        /**
         * Folder names are resolved directly under context.filesDir, both when creating and when
         * looking up.
         */
        private const val PARENT_FILE_NAME_MONITORED = "myParen_files_monitored"
        private const val PARENT_FILE_NAME_FINAL_SAVED = "myParen_files_final_saved"
    }

    /**
     * Creating the folders here lets the lookup helpers find them later; this does disk access on
     * whichever thread constructs the object.
     */
    init {
        createParentMonitored()
        createParentFinal()
    }

    internal fun log(msg: () -> String) {
        debugLog("file_saver", msg)
    }

    /**
     * findFile returns a match by name even if it is not a directory, so the log reports
     * isDirectory separately.
     */
    private fun getParentMonitorDocFolder(): DocumentFile?{
        val dir = context.filesDir
        val doc = DocumentFile.fromFile(dir)
        val parent = doc.findFile(PARENT_FILE_NAME_MONITORED)
        log{
            "get parent: is exist ${parent!=null}, is directory? ${parent?.isDirectory}"
        }
        return parent
    }
    private fun getParentFinalDocFolder(): DocumentFile?{
        val dir = context.filesDir
        val doc = DocumentFile.fromFile(dir)
        val parent = doc.findFile(PARENT_FILE_NAME_FINAL_SAVED)
        log{
            "get parent: is exist ${parent!=null}, is directory? ${parent?.isDirectory}"
        }
        return parent
    }

    private fun createParentFinal(){
        val father = context.filesDir
        val docFather = DocumentFile.fromFile(father)
        // Existence is judged by name alone, so an existing plain file with this name also counts
        // and no directory is created.
        val exist = docFather.listFiles().any {
            it.name == PARENT_FILE_NAME_FINAL_SAVED
        }
        log{
            "parent exist? $exist"
        }
        if (!exist) {
            val fatherDocFile = docFather.createDirectory(PARENT_FILE_NAME_FINAL_SAVED)
            log {
                "is parent created? ${fatherDocFile != null}"
            }
        }
    }
    private fun createParentMonitored(){
        val father = context.filesDir
        val docFather = DocumentFile.fromFile(father)
        val exist = docFather.listFiles().any {
            it.name == PARENT_FILE_NAME_MONITORED
        }
        log{
            "parent exist? $exist"
        }
        if (!exist) {
            val fatherDocFile = docFather.createDirectory(PARENT_FILE_NAME_MONITORED)
            log {
                "is parent created? ${fatherDocFile != null}"
            }
        }

    }

    fun saveMonitoredFile(file: File) {

        // The full absolute path is resolved through the storage library rather than wrapped
        // directly.
        val doc = DocumentFileCompat.fromFullPath(context,file.absolutePath)
        log{
            "is created doc null? ${doc==null}"
        }
        try {
            // The return inside the inline let leaves the whole method, so a null doc copies
            // nothing; a missing monitored folder also copies nothing.
            getParentMonitorDocFolder()?.let { parent ->
                if (doc == null){ return }
                copyFile(parent, doc)
            }
        }catch (e: Exception){
            log{
                "exception copying file"
            }
        }
    }
    fun saveFinalFileOnMigration(file: File){

        // fall back to the library's lookup when the plain conversion fails
        val documentFile = try {
            DocumentFile.fromFile(file)
        } catch (e: Exception) {
            try {
                DocumentFileCompat.fromFile(context, file)
            } catch (e: Exception) {
                null
            }
        }

        // A null result from both lookups silently skips the copy.
        if (documentFile != null){
            try {
                getParentFinalDocFolder()?.let { parent ->
                    copyFile(parent, documentFile)
                }
            }catch (e: Exception){
                log{
                    "exception saving to final"
                }
            }
        }
    }
    fun saveFinalFile(file: File) {
        val monitored = getParentMonitorDocFolder()?.listFiles()
        log{
            "all monitored length: ${monitored?.size}"
        }
        log{
            "searched file: ${file.name}, ${file.length()}, name without extension ${file.nameWithoutExtension}"
        }
        monitored?.forEach {
            log{
                "${it.name}, ${it.length()}, name without extension ${it.nameWithoutExtension}"
            }
        }

        // The first monitored entry whose name contains the searched name wins. For example,
        // searching "a.jpg" matches both "a.jpg" and "old_a.jpg", and whichever listFiles returns
        // first is copied.
        val sameDocFromMonitored = getParentMonitorDocFolder()?.listFiles()?.find {
            log{
                " ----------------- inside fitering ------------------"
            }
            it.name?.contains(file.name) == true || it.name == file.name
        }
        // only logged, the copy below uses the match found above
        val docFile = getFileFromParent(isMonitoredFile = true, fileName = file.name)

        log{
            "found by other algorithm: $docFile"
        }
        log{
            "same doc from monitored null? ${sameDocFromMonitored==null}"
        }

        // The try only covers the folder lookup and launching the copy; failures during the copy
        // itself arrive through onFailed.
        if (sameDocFromMonitored != null){
            try {
                getParentFinalDocFolder()?.let { parent ->
                    copyFile(parent, sameDocFromMonitored)
                }
            }catch (e: Exception){
                log{
                    "exception saving to final"
                }
            }
        }
    }
    private fun copyFile(parent: DocumentFile, file: DocumentFile) {

        // A new scope is created per call and nothing is returned, so callers cannot wait for or
        // cancel the copy.
        CoroutineScope(Dispatchers.IO).launch {

            file.copyFileTo(context, parent, null,
                callback = object : FileCallback {
                    override fun onStart(file: Any): Long {
                        log { "started copying callback" }
                        return super.onStart(file)
                    }

                    override fun onConflict(
                        destinationFile: DocumentFile,
                        action: FileCallback.FileConflictAction
                    ) {
                        log { "on conflict" }
                        // SKIP keeps the file already in the destination, so a second copy with
                        // the same name is dropped.
                        action.confirmResolution(FileCallback.ConflictResolution.SKIP)
                    }

                    override fun onFailed(errorCode: FileCallback.ErrorCode) {
                        log { "copy failed" }
                        super.onFailed(errorCode)
                    }

                    override fun onCompleted(file: Any) {
                        log { "completed" }
                        super.onCompleted(file)
                    }
                })
        }
    }

    /**
     * Exactly one flag must be true for a lookup. Both null or both true throws. isFinalFile true
     * reads the final folder, and otherwise isMonitoredFile true reads the monitored folder. A
     * call such as isMonitoredFile=false with isFinalFile=null returns null without listing
     * anything.
     */
    fun getFileFromParent(isMonitoredFile: Boolean? = null, isFinalFile: Boolean? = null, fileName: String): DocumentFile? {
        if (isFinalFile == null && isMonitoredFile == null){
            throw(RuntimeException("Must specify is final or is monitored"))
        }
        if (isMonitoredFile == true && isFinalFile == true){
            throw(RuntimeException("Must specify only onr type"))
        }
        val list = when(isFinalFile == true){
            true -> getParentFinalDocFolder()?.listFiles()
            false -> {
                when (isMonitoredFile == true) {
                    true -> {
                        getParentMonitorDocFolder()?.listFiles()
                    }
                    false -> {
                        null
                    }
                }
            }
        }
        return list?.firstOrNull {
            // This uses the same containment match as saveFinalFile, so a partial name can return
            // a different, longer-named entry.
            it.name?.contains(fileName) == true || it.name == fileName
        }
    }


    /**
     * Only logs each entry's name, size and MIME type for both folders, in listing order with its
     * index.
     */
    fun reviewFiles(){
        val monitoredFiles = getParentMonitorDocFolder()?.listFiles()

        monitoredFiles?.forEachIndexed { index, documentFile ->
            log{
                "monitored file at $index is ${documentFile.name}, ${documentFile.length()}, ${documentFile.type}"
            }
        }
        val monitoredFinalFiles = getParentFinalDocFolder()?.listFiles()

        monitoredFinalFiles?.forEachIndexed { index, documentFile ->
            log{
                "FINAL file at $index is ${documentFile.name}, ${documentFile.length()}, ${documentFile.type}"
            }
        }
    }
    /**
     * Returns null when the monitored folder is absent.
     */
    fun getUnNeededMonitoredFiles(): List<DocumentFile>? {
        val monitoredFiles = getParentMonitorDocFolder()?.listFiles()

        return monitoredFiles?.filter {
            val fileModified = it.lastModified()
            // one day in milliseconds
            val addedOneDay = fileModified + 86_400_000L
            val nowMillis = System.currentTimeMillis()
            // The comparison is strict. A file modified at T is included only once now exceeds T +
            // 86,400,000, so at exactly one day it is still kept. An entry whose lastModified is 0
            // always qualifies.
            addedOneDay < nowMillis
        }
    }
}
