/*
 * Chooses a row code for a received message. getMessageViewHolder asks shouldShow: a shown message
 * with a valid file is classified by the file's type string, and a hidden one with a valid file
 * gets the blurred row. Any message without a valid file gets NO_FILES_VH. A file counts as valid
 * only when the message says it has one, names it and resolves it through getFile, and the
 * resolved file yields a type string.
 */
package com.taldelia.waagent.features.removedFeature.adapters.helpers

import android.content.Context

import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.fileTypeFromExtension
import com.taldelia.waagent.models.ReceivedWAMessage

class MessageViewTypeGenerator(val context: Context) {


    private fun log(msg: () -> String) {
        debugLog("vh_gene", msg)
    }

    /**
     * The returned Int is one of the ViewTypesConstants codes that MessageVHGenerator and
     * ViewHolderSetup switch on.
     */
    fun getMessageViewHolder(messageReceived: ReceivedWAMessage): Int {
        log { "message should shoe? ${messageReceived.shouldShow(context)}" }
        return if (messageReceived.shouldShow(context)) {
            getMessageVHNormally(messageReceived)
        } else {
            getMessageViewHolderBlurring(messageReceived)
        }
    }

    private fun getMessageVHNormally(messageReceived: ReceivedWAMessage): Int {
        log { "get message vh: ${messageReceived.message}" }
        return if (messageHasAValidFile(messageReceived)) {
            log { "message has a valid file" }
            getFileViewHolder(messageReceived)
        } else {
            log { "message not have valid file" }
            NO_FILES_VH
        }
    }

    private fun getMessageViewHolderBlurring(messageReceived: ReceivedWAMessage): Int {
        return if (messageHasAValidFile(messageReceived)) {
            VH_FILE_BLURRED
        } else {
            NO_FILES_VH
        }
    }


    /**
     * Example: a type of "video/mp4" gives 3. "application/pdf" matches no exact string but
     * contains "pdf", giving 4. "audio/mpeg" also gets the voice-note row, and any other type
     * gives 5.
     */
    private fun getFileViewHolder(messageReceived: ReceivedWAMessage): Int {

        var viewHolder: Int

        val file = messageReceived.getFile(context)
        val fileType = file?.fileTypeFromExtension

        when {
            fileType == "image/jpeg" -> viewHolder = IMAGE_FILE_VH
            fileType == "voice_note" -> viewHolder = VOICE_NOTE_FILE_VH
            fileType == "audio/mpeg" -> viewHolder = VOICE_NOTE_FILE_VH // mp3
            fileType == "video/mp4" -> viewHolder = VIDEO_FILE_VH
            // A null type turns into false through the elvis, so it falls to ANY_FILE_VH.
            fileType?.contains("pdf") ?: false -> viewHolder = PDF_FILE_VH
            else -> viewHolder = ANY_FILE_VH
        }

        return viewHolder

    }

    /**
     * An empty or one-character type string counts as no file, as do a missing name or an
     * unresolved file.
     */
    private fun messageHasAValidFile(messageReceived: ReceivedWAMessage): Boolean {

        val hasAFile: Boolean = messageReceived.hasAFile
        val file = messageReceived.fileName
        val fileObject = messageReceived.getFile(context)
        val fileType = if (fileObject != null) fileObject.fileTypeFromExtension else null

        val result = (hasAFile && file != null
                && fileObject != null
                && fileType != null && fileType.length > 1
                )


        return result

    }
}
