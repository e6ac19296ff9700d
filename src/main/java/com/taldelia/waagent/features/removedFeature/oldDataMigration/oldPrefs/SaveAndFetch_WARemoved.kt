/*
 * Keeps two subdirectories in the app's internal files directory and finds files in the
 * final-saved one. Building the class creates both directories if they are absent.
 * getSpecificFileFromFinal first locates the final directory by name through context.fileList. It
 * then scans that directory's contents for an exact file-name match. It returns null when either
 * the directory or the file cannot be found.
 */
package com.taldelia.waagent.features.removedFeature.oldDataMigration.oldPrefs

import android.content.Context
import java.io.File

class SaveAndFetch_WARemoved(private val context: Context) {

    companion object {
        private const val PARENT_FILE_NAME_MONITORED = "myParen_files_monitored"
        private const val PARENT_FILE_NAME_FINAL_SAVED = "myParen_files_final_saved"
    }


    init {
        createParent(PARENT_FILE_NAME_MONITORED)
        createParent(PARENT_FILE_NAME_FINAL_SAVED)
    }

    /**
     * Creates nothing when something already exists at that path, even a plain file with the same
     * name.
     */
    private fun createParent(parentToCreate: String) {
        val dir = context.filesDir
        val file = File(dir, parentToCreate)

        if (file.exists().not()) {
            file.mkdir()
        }
    }

    fun getSpecificFileFromFinal(fileName: String): File? {
        val parent = getParent(PARENT_FILE_NAME_FINAL_SAVED)
        return getSavedFile(fileName, parent)
    }


    private fun getSavedFile(fileName: String, directory: File?): File? {
        return getSavedFilesInParent(directory)?.find {
            it.name == fileName
        }
    }

    /**
     * Null when the parent is null or when listFiles returns null, for example when the path is
     * not a directory.
     */
    private fun getSavedFilesInParent(parent: File?): List<File>? {
        return parent?.listFiles()?.toMutableList()
    }

    // Returns the directory only if it is listed in the app's files directory.
    private fun getParent(directoryName: String): File? {
        val dir = context.filesDir
        var parent: File? = null
        // The loop stops at the first entry whose name matches exactly; names are case-sensitive.
        for (item in  context.fileList()) {
            if  (item == directoryName) {
                parent = File(dir.toString() + File.separator + directoryName)
                break
            }
        }
        return parent
    }
}
