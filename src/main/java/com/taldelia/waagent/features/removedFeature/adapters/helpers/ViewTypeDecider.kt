/*
 * Picks the row code from a message's documentFileType rather than from the file on disk. A
 * message that shouldShow rejects gets the blurred row if it has a type, and NO_FILES_VH if not. A
 * shown message maps its type to a file row by exact string equality. The companion turns a file
 * extension into the same type strings that these branches compare against.
 */
package com.taldelia.waagent.features.removedFeature.adapters.helpers

import android.content.Context

import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.fileTypeFromExtension
import com.taldelia.waagent.extensions.myFileExtension
import com.taldelia.waagent.models.ReceivedWAMessage
import java.io.File

class ViewTypeDecider(private val context: Context) {

    private fun log(msg: () -> String) {
        debugLog("v_ty_de", msg)
    }

    fun getMessageVH(messageReceived: ReceivedWAMessage): Int {
        log { "message should shoe? ${messageReceived.shouldShow(context)}" }

        return if (messageReceived.shouldShow(context)) {
            getMessageVHNormally(messageReceived)
        } else {
            getMessageViewHolderBlurring(messageReceived)
        }
    }

    /**
     * Unlike MessageViewTypeGenerator, this checks no file on disk; a non-null type alone selects
     * the blurred row.
     */
    private fun getMessageViewHolderBlurring(messageReceived: ReceivedWAMessage): Int {
        return if (messageReceived.documentFileType != null) {
            VH_FILE_BLURRED
        } else {
            NO_FILES_VH
        }
    }

    private fun getMessageVHNormally(messageReceived: ReceivedWAMessage): Int {
        // Types match exactly, and "audio/ogg" maps to the voice-note row.
        val fileType = messageReceived.documentFileType ?: return NO_FILES_VH

        // Example: "audio/ogg" gives 2, while "image/png" matches no constant and gives
        // ANY_FILE_VH (5). The Excel branch returns the same code as else.
        return when (fileType) {
            DOCUMENT_FILE_TYPE_IMAGE -> IMAGE_FILE_VH
            DOCUMENT_FILE_TYPE_VOICE_NOTE -> VOICE_NOTE_FILE_VH
            DOCUMENT_FILE_TYPE_VIDEO -> VIDEO_FILE_VH
            FILE_TYPE_PDF -> PDF_FILE_VH
            DOCUMENT_FILE_EXCEL -> ANY_FILE_VH
            else -> ANY_FILE_VH
        }
    }

    /**
     * documentFileTypeOf lowercases the extension first, so "IMG.JPG" gives "image/jpeg". "opus"
     * and "ogg" both give "audio/ogg", and other extensions fall back to fileTypeFromExtension.
     */
    companion object {
        const val DOCUMENT_FILE_TYPE_IMAGE = "image/jpeg"
        const val DOCUMENT_FILE_TYPE_VOICE_NOTE = "audio/ogg"
        const val DOCUMENT_FILE_TYPE_VIDEO = "video/mp4"
        const val DOCUMENT_FILE_EXCEL =
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"

        /**
         * The types the message rows are chosen by: WhatsApp's photos, voice notes and videos.
         */
        fun documentFileTypeOf(file: File): String? =
            when (file.myFileExtension.lowercase()) {
                "jpg", "jpeg" -> DOCUMENT_FILE_TYPE_IMAGE
                "opus", "ogg" -> DOCUMENT_FILE_TYPE_VOICE_NOTE
                "mp4" -> DOCUMENT_FILE_TYPE_VIDEO
                else -> file.fileTypeFromExtension
            }
    }

}
