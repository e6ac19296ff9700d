// Stand-in helper for SimpleStorage 0.7 (com.anggrayudi.storage.file): MIME type of a file name
// extension, from Android's MimeTypeMap and, where that has none, a small built-in table.
package com.anggrayudi.storage.file

import android.webkit.MimeTypeMap
import java.util.Locale

internal object MimeType {
    const val BINARY_FILE = "application/octet-stream"

    private val table = mapOf(
        "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif",
        "webp" to "image/webp", "bmp" to "image/bmp", "heic" to "image/heic",
        "mp4" to "video/mp4", "3gp" to "video/3gpp", "mkv" to "video/x-matroska",
        "webm" to "video/webm", "mov" to "video/quicktime",
        "opus" to "audio/ogg", "ogg" to "audio/ogg", "oga" to "audio/ogg", "mp3" to "audio/mpeg",
        "m4a" to "audio/mp4", "aac" to "audio/aac", "amr" to "audio/amr", "wav" to "audio/x-wav",
        "pdf" to "application/pdf", "txt" to "text/plain", "csv" to "text/csv",
        "html" to "text/html", "vcf" to "text/x-vcard", "json" to "application/json",
        "zip" to "application/zip", "apk" to "application/vnd.android.package-archive",
        "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "xls" to "application/vnd.ms-excel",
        "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "ppt" to "application/vnd.ms-powerpoint",
        "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    )

    /** Null for an empty or unknown extension. */
    fun getMimeTypeFromExtension(extension: String): String? {
        if (extension.isEmpty()) return null
        val ext = extension.lowercase(Locale.ROOT)
        val fromSystem = try {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        } catch (e: Throwable) {
            null
        }
        return fromSystem ?: table[ext]
    }
}
