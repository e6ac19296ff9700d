/*
 * Picks a blurred placeholder drawable for a received message from its attached file's type, and
 * sets shouldShowMsgBody as a side effect: false for JPEG and MP4, true for every other type.
 * showHideBody returns the inverse of that flag, so it reflects only the most recent
 * getImageForMessageFileType call and must come after it.
 */
package com.taldelia.waagent.features.removedFeature

import android.content.Context
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.fileTypeFromExtension
import com.taldelia.waagent.models.ReceivedWAMessage

class BlurredImageRetriever(private val context: Context) {

    private var shouldShowMsgBody = false

    fun getImageForMessageFileType(messageReceived: ReceivedWAMessage): Int {
        val ftype = messageReceived.getFile(context)?.fileTypeFromExtension
        return when {
            ftype == "image/jpeg" || ftype == "video/mp4" -> {
                shouldShowMsgBody = false
                R.drawable.ima_pl_holder
            }
            ftype == "voice_note" -> {
                shouldShowMsgBody = true
                R.drawable.voice_note_blurred
            }
            // A null type, for example when the message has no file, skips this branch and lands
            // in the else case.
            ftype?.contains("pdf") == true -> {
                shouldShowMsgBody = true
                R.drawable.pdf_blurred
            }
            else -> {
                shouldShowMsgBody = true
                R.drawable.file_blurred
            }
        }
    }

    fun showHideBody() = !shouldShowMsgBody
}
