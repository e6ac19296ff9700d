/*
 * Measures and clears the app's internal and external cache directories. getCacheSize sums file
 * lengths recursively over both directories. The delete methods remove each whole directory
 * through FileUtils.deleteQuietly, which returns success as a Boolean instead of throwing.
 */
package com.taldelia.waagent.settings

import android.content.Context
import java.io.File
import org.apache.commons.io.FileUtils

class EmptyCacheTask(private val context: Context) {


    fun getCacheSize() : Long {
        var cacheSize : Long = 0
        val cacheDir = context.cacheDir
        cacheSize += getDirSize(cacheDir)

        val externalCacheDir = context.externalCacheDir
        // externalCacheDir is null when shared storage is unavailable, so it then adds nothing.
        if (externalCacheDir != null) {
            cacheSize += getDirSize(externalCacheDir)
        }

        return cacheSize
    }

    private fun getDirSize(dir: File): Long {
        var size: Long = 0
        val files = dir.listFiles()
        // listFiles returns null for an unreadable path or a path that is not a directory, so such
        // a directory counts as 0 bytes.
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                if (file.isDirectory) {
                    size += getDirSize(file)
                } else if (file.isFile) {
                    size += file.length()
                }
            }
        }
        return size
    }

    fun deleteInternalCache(): Boolean =
        try {
            FileUtils.deleteQuietly(context.cacheDir)
        } catch (e : Exception) { false }

    fun deleteExternalCache(): Boolean =
        try {
            FileUtils.deleteQuietly(context.externalCacheDir)
        } catch (e : Exception) { false }

}
