/*
 * Extension functions on File that classify a file by the MIME type of its extension, read media
 * metadata, and hand the file to other apps. Sharing and opening first turn the file into a
 * content URI through the app's FileProvider authority, which fails for files outside that
 * provider's configured paths.
 */
package com.taldelia.waagent.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider

import com.taldelia.waagent.R

import java.io.File
import java.io.IOException
import java.net.URLConnection

import org.apache.commons.io.FilenameUtils

/**
 * Only image/jpeg counts, so other image types return false.
 */
fun File.isImage(): Boolean {
    val type = getFileType()
    return type.equals("image/jpeg")
}

/**
 * An unknown extension gives a null MIME type and so false.
 */
fun File.isVideo(): Boolean {
    return getFileType()?.contains("video") == true
}

/**
 * Falls back to the text after the last dot, and a name with no dot, such as "notes", yields the
 * whole name.
 */
val File.myFileExtension: String
    get() {
        val extension = FilenameUtils.getExtension(this.absolutePath)
        if (extension != "")
            return extension
        val lastIndexOfFull = this.name.lastIndexOf(".")
        return this.name.substring(lastIndexOfFull+1)
    }

/**
 * Uses the same extension lookup, but "opus" yields the marker "voice_note" instead of a MIME
 * type, and unknown extensions give null.
 */
val File.fileTypeFromExtension: String?
    get() {
        var extension = FilenameUtils.getExtension(this.absolutePath)
        if (extension == "") {
            val lastIndexOf = this.name.lastIndexOf(".")
            extension = this.name.substring(lastIndexOf+1)
        }
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (extension == "opus")
            return "voice_note"
        return type
    }

private fun File.getFileType(): String? {
    val fileUrl = Uri.fromFile(this).toString()
    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUrl)
    return if (fileExtension != null) {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
    } else {
        null
    }
}

fun File.share(context: Context) {
    val share = Intent(Intent.ACTION_SEND)
    val uri = FileProvider.getUriForFile(
        context,
        "com.taldelia.waagent.provider",
        this
    )
    // Opus is shared as "audio/mpeg3". Other types are guessed from the file name alone, and a
    // name that gives no type is shared as any type.
    val mimeType: String = if (this.myFileExtension == "opus") {
        "audio/mpeg3"
    } else {
        URLConnection.guessContentTypeFromName(this.name) ?: "*/*"
    }
    share.type = mimeType
    share.putExtra(Intent.EXTRA_STREAM, uri)
    context.startActivity(Intent.createChooser(share, context.getString(R.string.share_status_text)))
}

/**
 * Returns milliseconds from the metadata, or -1 when the key is absent. An unreadable file makes
 * setDataSource throw, and the retriever is released either way.
 */
fun File.getFileDurationUnprocessed(): Long {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(this.getPath())
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        return duration?.toLong() ?: -1
    } finally {
        retriever.release()
    }
}

fun File.openWithFileProvider(context: Context) {
    val uri = FileProvider.getUriForFile(
        context,
        "com.taldelia.waagent.provider",
        this
    )
    // The MIME type comes from the provider for this content URI.
    val mimeType = context.applicationContext.contentResolver.getType(uri)
    val openFileIntent = Intent()
    openFileIntent.action = Intent.ACTION_VIEW
    openFileIntent.setDataAndType(uri, mimeType)
    // Read permission lets the chosen app open the URI, and NO_HISTORY keeps the viewer off the
    // back stack once it is left.
    openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY)
    val chooser =
        Intent.createChooser(openFileIntent, context.getString(R.string.open_file_text))
    try {
        context.startActivity(chooser)
    } catch (e: ActivityNotFoundException) {
        context.toast(msgResId = R.string.no_app_found_to_open_file, length = Toast.LENGTH_LONG)
    }
}

/**
 * Takes the frame at 1 microsecond, or returns null when opening or decoding fails, since every
 * exception is swallowed.
 */
@Throws(IOException::class)
fun File.getVideoThumbnail(): Bitmap? {
    var bitmap: Bitmap? = null
    var mediaMetadataRetriever: MediaMetadataRetriever? = null
    try {
        mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(this.absolutePath)
        bitmap = mediaMetadataRetriever.getFrameAtTime(1)
    } catch (ex: Exception) {
    } finally {
        mediaMetadataRetriever?.release()
    }
    return bitmap
}
