// Stand-in helper for SimpleStorage 0.7 (com.anggrayudi.storage.file): splits an absolute path into
// the storage id ("primary", an SD card id such as "1A2B-3C4D", or "data" for the app's own data
// folder) and the path inside that storage, as the library's simple paths ("primary:DCIM/a.jpg") do.
package com.anggrayudi.storage.file

import android.content.Context
import android.os.Environment
import java.io.File

internal object StoragePaths {
    const val PRIMARY = "primary"
    const val DATA = "data"
    const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

    private val sdCardPath = Regex("^/storage/([^/]+)(/.*)?$")

    private fun primaryRoots(): List<String> {
        val external = try {
            Environment.getExternalStorageDirectory()?.absolutePath
        } catch (e: Throwable) {
            null
        }
        return listOfNotNull(external, "/storage/emulated/0", "/sdcard")
            .map { File(it).path }
            .distinct()
    }

    private fun dataRoot(context: Context): String? = try {
        context.dataDir.path
    } catch (e: Throwable) {
        context.filesDir?.parentFile?.path
    }

    /** Storage id and base path (no leading or trailing slash); the id is "" for other paths. */
    fun split(context: Context, absolutePath: String): Pair<String, String> {
        val path = File(absolutePath).path
        for (root in primaryRoots()) {
            if (path == root || path.startsWith("$root/")) {
                return PRIMARY to path.removePrefix(root).trim('/')
            }
        }
        val data = dataRoot(context)
        if (data != null && (path == data || path.startsWith("$data/"))) {
            return DATA to path.removePrefix(data).trim('/')
        }
        sdCardPath.matchEntire(path)?.let { match ->
            val id = match.groupValues[1]
            if (id != "emulated" && id != "self") {
                return id to match.groupValues[2].trim('/')
            }
        }
        return "" to path
    }
}
