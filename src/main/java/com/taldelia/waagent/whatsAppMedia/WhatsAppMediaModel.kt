/*
 * Holds one media entry (its type, optional MediaStore id, name, content Uri and modification
 * time) and decodes a thumbnail or a full bitmap for it through the content resolver. isApi29
 * chooses which decoding API is used, and any exception is turned into a null result.
 */
package com.taldelia.waagent.whatsAppMedia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import android.util.Size
import com.taldelia.waagent.constants.isApi29

data class WhatsAppMediaModel(
    val type: MediaType,
    val id: Long? = null,
    val name: String,
    val contentUri: Uri,
    val dateModified: Long
) {

    /**
     * When isApi29 holds, a 640x480 thumbnail is loaded with no cancellation signal. Otherwise a
     * MICRO_KIND video thumbnail is looked up by id, which gives null when id is null.
     */
    fun getThumbnail(context: Context): Bitmap? =
        try {
            if (isApi29) context.contentResolver.loadThumbnail(
                contentUri,
                Size(640, 480),
                null
            ) else {
                id?.let {
                    MediaStore.Video.Thumbnails.getThumbnail(
                        context.contentResolver,
                        id,
                        MediaStore.Video.Thumbnails.MICRO_KIND,
                        null
                    )
                }
            }
        } catch (e: Exception) {
            null
        }

    /**
     * Decodes the full-size image, so callers must handle null when the Uri cannot be read or
     * decoded.
     */
    fun getImageBitmap(context: Context): Bitmap? =
        try {
            if (isApi29) {
                val source = ImageDecoder.createSource(context.contentResolver, contentUri)
                ImageDecoder.decodeBitmap(source)
            } else {
                MediaStore.Images.Media.getBitmap(context.contentResolver, contentUri)
            }
        } catch (e: Exception) {
            null
        }

    fun isVideo() =
        type == MediaType.VIDEO
    fun isImage() =
        type == MediaType.IMAGE
}
