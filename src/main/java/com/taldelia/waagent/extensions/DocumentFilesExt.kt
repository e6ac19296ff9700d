/*
 * DocumentFile extensions that classify status files by exact MIME type and read video metadata
 * through MediaMetadataRetriever, which is released on every path.
 */
package com.taldelia.waagent.extensions

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever

import androidx.documentfile.provider.DocumentFile

import com.anggrayudi.storage.file.mimeType

private fun log(msg: () -> String) = debugLog(tag = "doc_f_ex", msg = msg)

/**
 * This is an exact match, so only JPEG images and MP4 videos count as statuses, and other image or
 * video types do not.
 */
fun DocumentFile.isImage() = mimeType == MIME_TYPE_IMAGE

fun DocumentFile.isVideo() = mimeType == MIME_TYPE_VIDEO

fun DocumentFile.isWhatsAppStatus() = isImage() || isVideo()

/**
 * Cuts at the last dot only, e.g. a.b.mp4 gives a.b; a name with no dot is returned whole.
 */
val DocumentFile.nameWithoutExtension: String?
    get() = name?.substringBeforeLast(".")

fun DocumentFile.getVideoThumbnail(context: Context): BitmapDrawable? {
    return if (type == MIME_TYPE_VIDEO) {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(context, uri)
            // Takes the frame nearest 1 microsecond. Any failure is logged and gives null.
            BitmapDrawable(context.applicationContext.resources, mediaMetadataRetriever.getFrameAtTime(1L))
        } catch (e: Exception) {
            log { "exception is: $e, cause: ${e.cause}, for file: ${this.uri}" }
            null
        } finally {
            mediaMetadataRetriever.release()
        }
    } else null
}

fun DocumentFile.getFileDurationUnprocessed(context: Context): Long {
    val defaultValue = -1L
    val mmr = MediaMetadataRetriever()
    return try {
        mmr.setDataSource(context, uri)
        // The duration comes back as text in milliseconds; missing metadata or any exception gives
        // -1.
        mmr.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
        )?.toLong() ?: defaultValue
    }catch (e: Exception) {
        log { "exception getting file duration" }
        defaultValue
    } finally {
        mmr.release()
    }
}

const val MIME_TYPE_IMAGE = "image/jpeg"

const val MIME_TYPE_VIDEO = "video/mp4"
