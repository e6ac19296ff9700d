package com.taldelia.waagent.features.removedFeature.adapters.helpers

import androidx.recyclerview.widget.RecyclerView

import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithFileBlurred
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithImage
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithOtherFilesTypes
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithPdf
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithVideo
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithVoiceNote
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.ViewHolderMessageWithoutFiles
import com.taldelia.waagent.models.ReceivedWAMessage

/**
 * Binds a holder to a message by switching on its itemViewType, which is the code the adapter's
 * getItemViewType returned. It then casts the holder to the class MessageVHGenerator creates for
 * that code.
 */
class ViewHolderSetup {


    private fun log(msg: () -> String) {
        debugLog("vh_setup", msg)
    }

    /**
     * The cast throws ClassCastException if the holder was built for a different code, so this
     * table must match MessageVHGenerator's. A code with no branch here, such as one
     * MessageVHGenerator sends to its else case, leaves the holder unbound.
     */
    fun setup(holder: RecyclerView.ViewHolder, receivedWaMessage: ReceivedWAMessage) {

        // Example: a row whose type is 10 is cast to VHMessageWithFileBlurred and bound to the
        // message.
        when (holder.itemViewType) {
            NO_FILES_VH -> {
                (holder as ViewHolderMessageWithoutFiles).bind(receivedWaMessage)
            }
            IMAGE_FILE_VH -> {
                (holder as VHMessageWithImage).bind(receivedWaMessage)
            }
            VOICE_NOTE_FILE_VH -> {
                (holder as VHMessageWithVoiceNote).bind(receivedWaMessage)
            }
            VIDEO_FILE_VH -> {
                (holder as VHMessageWithVideo).bind(receivedWaMessage)
            }
            PDF_FILE_VH -> {
                (holder as VHMessageWithPdf).bind(receivedWaMessage)
            }
            ANY_FILE_VH -> {
                (holder as VHMessageWithOtherFilesTypes).bind(receivedWaMessage)
            }
            VH_FILE_BLURRED -> {
                (holder as VHMessageWithFileBlurred).bind(receivedWaMessage)
            }
        }


    }

}
