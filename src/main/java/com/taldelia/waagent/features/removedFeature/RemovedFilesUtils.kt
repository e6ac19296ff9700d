package com.taldelia.waagent.features.removedFeature

import android.content.Context
import android.util.Log
import com.taldelia.waagent.extensions.debugLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Keeps copies of files in two subdirectories of the app's files directory: a monitored staging
 * area and a final one.
 */
class RemovedFilesUtils constructor(var context: Context) {
    val TAG = "save_fetch"


    // region Directory Factory (file saving) [initializations, constants, creating parent: it's a sub-dir in getFilesDir]
    companion object {
        private const val PARENT_FILE_NAME_MONITORED = "myParen_files_monitored"
        private const val PARENT_FILE_NAME_FINAL_SAVED = "myParen_files_final_saved"
    }

    /**
     * Both directories are created up front so that later lookups through getParent can find them.
     * mkdir creates only one level, which is enough because filesDir already exists.
     */
    init {
        createParent(PARENT_FILE_NAME_MONITORED)
        createParent(PARENT_FILE_NAME_FINAL_SAVED)
    }

    private fun createParent(parentToCreate: String) {
        val parentPath = context.filesDir
        val parentDirectory = File(parentPath, parentToCreate)
        if (!parentDirectory.exists()) parentDirectory.mkdir()
    }

    /**
     * Returns null when no entry with this name exists directly in filesDir, so every caller has
     * to accept a missing directory.
     */
    private fun getParent(directoryName: String): File? {
        // get the location path
        val parentLocationPath = context.filesDir

        // check the required directory and return the file parent path
        val requiredDirectory = context.fileList().firstOrNull { it == directoryName }
        return if (requiredDirectory != null) {
            val parentPath = parentLocationPath.toString() + File.separator + directoryName
            File(parentPath)
        } else {
            null
        }
    }
    // endregion


    // region Saving

    /**
     * Copies in 1024-byte chunks. FileOutputStream truncates an existing file of the same name in
     * the destination and replaces it. Failures are only logged, never rethrown; the result tells
     * whether the copy was made.
     */
    private fun saveFile(file: File, parentFileName: String): Boolean {
        try {
            val inStream: InputStream = FileInputStream(file)
            inStream.use {
                val outStream: OutputStream = FileOutputStream(createNewSavedFile(parentFileName, file.name))
                outStream.use {
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (inStream.read(buffer).also { length = it } > 0)
                        outStream.write(buffer, 0, length)
                }
            }
            Log.i(TAG, "saving done")
            return true
        } catch (e: Exception) {
            log { "saving exception"}
            return false
        }
    }

    /**
     * Matches by exact name only. Returns null for a null directory, an empty one, or no match.
     */
    private fun getSavedFile(fileName: String, directory: File?): File? {
        val savedFiles: ArrayList<File> = getSavedFilesInParent(directory)
        if (savedFiles.size > 0) {
            savedFiles.forEach { f ->
                if (f.name == fileName) return f
            }
            return null
        } else {
            return null
        }
    }

    /**
     * Acts as a move: the monitored original is deleted only once its copy is in the final
     * directory. Nothing happens when the name is not in the monitored directory.
     */
    fun saveFileToFinal(fileName: String) {
        val monitoredDirectory = getParent(PARENT_FILE_NAME_MONITORED)
        val monitoredFile = getSavedFile(fileName, monitoredDirectory)
        monitoredFile?.let {
            if (saveFile(monitoredFile, PARENT_FILE_NAME_FINAL_SAVED))
                deleteFile(monitoredFile)
        }
    }

    fun saveFileInMonitored(file: File) {
        saveFile(file, PARENT_FILE_NAME_MONITORED)
    }

    fun getSpecificFileFromMonitored(fileName: String): File? {
        val parentDirectory = getParent(PARENT_FILE_NAME_MONITORED)
        return getSavedFile(fileName, parentDirectory)
    }

    fun getSpecificFileFromFinal(fileName: String): File? {
        val parentDirectory = getParent(PARENT_FILE_NAME_FINAL_SAVED)
        return getSavedFile(fileName, parentDirectory)
    }

    /**
     * Lists direct entries only. A null parent, or a null from listFiles when the parent is not a
     * readable directory, gives an empty list.
     */
    private fun getSavedFilesInParent(parent : File?): ArrayList<File> {
        val files = arrayListOf<File>()
        parent?.let {
            val allFiles = parent.listFiles()
            if (allFiles != null && allFiles.isNotEmpty()) {
                files.addAll(allFiles.toList())
                return files
            } else {
                return files
            }
        } ?: run {
            return files
        }
    }

    /**
     * Builds filesDir/parentFileName/fileName, for example myParen_files_final_saved/a.jpg,
     * without checking that the parent exists.
     */
    private fun createNewSavedFile(parentFileName: String, fileName: String) : File {
        return File(context.applicationContext.filesDir.toString() + File.separator + parentFileName + File.separator + fileName)
    }
    // endregion


    // region Utils

    private fun log(msg: () -> String) {
        debugLog("rem_fi_u", msg)
    }

    private fun deleteFile(file: File?) {
        file?.delete()
    }


    fun getAllMonitoredFiles(): ArrayList<File> {
        return getSavedFilesInParent(getParent(PARENT_FILE_NAME_MONITORED))
    }

    fun getAllFinalFiles(): ArrayList<File> {
        return getSavedFilesInParent(getParent(PARENT_FILE_NAME_FINAL_SAVED))
    }
    // endregion
}
