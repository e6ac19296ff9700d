/*
 * Lists the image and video files in a fixed three-level folder chain under external storage,
 * newest first. getStatusesFile walks down from the storage root one level at a time, using
 * loopToFind for an exact-name match at each level. It returns null as soon as the context is
 * null, isWAInstalled reports false or any level is missing or unreadable. A readable folder with
 * no matching media gives an empty list rather than null, so callers can tell "not found" from
 * "nothing there".
 */
package com.taldelia.waagent.features.statusesSave

import android.content.Context
import android.os.Environment
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.isImage
import com.taldelia.waagent.extensions.isVideo
import com.taldelia.waagent.extensions.isWAInstalled
import java.io.File

class StatusPreviewDirectoryUtils(private val context: Context?) {

    /**
     * Captured once when the object is built, so every call lists this same root.
     */
    private val storageRootFile = File(Environment.getExternalStorageDirectory().absolutePath)

    companion object {
        private const val NO_MEDIA_FILE_NAME = ".nomedia"
    }

    private fun log(msg: () -> String) {
        debugLog("stat_uti", msg)
    }

    fun getStatusesFile(): ArrayList<File>? {

        if (context == null) return null

        log { "is whats app installed? ${context.isWAInstalled()}" }
        if (context.isWAInstalled()) {

            // listFiles returns null when the path is not a readable directory, and loopToFind
            // treats that null as "not found".
            val fileStorageRootDir = storageRootFile.listFiles()
            val fileWhatsApp = loopToFind(fileStorageRootDir, "WhatsApp")
            log { "wa file is null? ${fileWhatsApp == null}"}
            if (fileWhatsApp != null) {

                val fileMedia = loopToFind(fileWhatsApp.listFiles(), "Media")
                log { "wa media file null? ${fileMedia == null}"}
                if (fileMedia != null) {

                    val fileStatus = loopToFind(fileMedia.listFiles(), ".Statuses")
                    log { "status file null? ${fileStatus == null}"}
                    if (fileStatus != null) {

                        val files = fileStatus.listFiles()

                        log { "files inside status length: ${files?.size}"}
                        if (files != null) {

                            val fileList = ArrayList<File>()

                            for (file in files) {
                                if (file.isImage() || file.isVideo()) {
                                    fileList.add(file)
                                }
                            }

                            // Newest first by lastModified, so times 100, 300 and 200 come back as
                            // 300, 200 and 100.
                            if (fileList.size > 1) {
                                fileList.sortByDescending {
                                    it.lastModified()
                                }
                            }

                            return fileList
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Returns the first entry whose name equals fileName exactly, case included, and gives null
     * for a null or empty array. It does not check that the match is a directory: listFiles on a
     * plain file returns null, which ends the walk at the next level.
     */
    private fun loopToFind(filesList: Array<File>?, fileName: String): File? {
        filesList?.let {
            if (it.isNotEmpty()) {
                for (file in it) {
                    if (file.name == fileName) {
                        return file
                    }
                }
            }
        }
        return null
    }


}
