// Stand-in for SimpleStorage 0.7's java.io.File extensions (FileExt.kt, seen from Java as
// FileUtils): File.mimeType and File.getSimplePath(context).
@file:JvmName("FileUtils")

package com.anggrayudi.storage.file

import android.content.Context
import java.io.File

/** MIME type from the file name's extension; null for a folder, a missing file or an unknown extension. */
val File.mimeType: String?
    get() = if (isFile) MimeType.getMimeTypeFromExtension(extension) else null

/**
 * The path as "storageId:basePath", e.g. "/storage/emulated/0/WhatsApp/Media/a.jpg" gives
 * "primary:WhatsApp/Media/a.jpg"; a path outside any known storage is returned unchanged.
 */
fun File.getSimplePath(context: Context): String {
    val (storageId, basePath) = StoragePaths.split(context, absolutePath)
    return if (storageId.isEmpty()) basePath else "$storageId:$basePath"
}
