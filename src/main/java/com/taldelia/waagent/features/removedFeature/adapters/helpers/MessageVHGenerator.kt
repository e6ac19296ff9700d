/*
 * Builds the RecyclerView row holder for a view-type code. Each recognised constant inflates its
 * own row layout binding against the parent, then wraps that binding in the matching holder class
 * along with the context given to the constructor. The codes come from MessageViewTypeGenerator or
 * ViewTypeDecider. ViewHolderSetup later casts the holder back using the same code, so the two
 * code-to-class tables must stay aligned.
 */
package com.taldelia.waagent.features.removedFeature.adapters.helpers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taldelia.waagent.databinding.OneRowDeletedMsgNoFilesBinding
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithAnyFileBinding
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithFileBlurredBinding
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithImageBinding
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithVideoBinding
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithVoiceNoteBinding
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithFileBlurred
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithImage
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithOtherFilesTypes
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithPdf
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithVideo
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.VHMessageWithVoiceNote
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.ViewHolderMessageWithoutFiles

/**
 * The stored context goes to every holder, while layouts are inflated with the parent's own
 * context.
 */
class MessageVHGenerator(private val context: Context) {

    /**
     * RecyclerView attaches rows itself, so every inflate passes attachToRoot false; passing true
     * would give the row a parent before RecyclerView adds it.
     */
    fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every branch of the when, including else, assigns holder, so it is always set by the
        // return.
        var holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)

        // Example: viewType 3 (VIDEO_FILE_VH) inflates the video row and returns a
        // VHMessageWithVideo.
        when (viewType) {
            IMAGE_FILE_VH -> {
                val binding = OneRowDeletedMsgWithImageBinding.inflate(inflater, parent, false)
                holder = VHMessageWithImage(context, binding)
            }
            VOICE_NOTE_FILE_VH -> {
                val binding = OneRowDeletedMsgWithVoiceNoteBinding.inflate(inflater, parent, false)
                holder = VHMessageWithVoiceNote(context, binding)
            }
            VIDEO_FILE_VH -> {
                val binding = OneRowDeletedMsgWithVideoBinding.inflate(inflater, parent, false)
                holder = VHMessageWithVideo(context, binding)
            }
            // PDF rows are inflated from the image row binding and wrapped in VHMessageWithPdf.
            PDF_FILE_VH -> {
                val binding = OneRowDeletedMsgWithImageBinding.inflate(inflater, parent, false)
                holder = VHMessageWithPdf(context, binding)
            }
            ANY_FILE_VH -> {
                val binding = OneRowDeletedMsgWithAnyFileBinding.inflate(inflater, parent, false)
                holder = VHMessageWithOtherFilesTypes(context, binding)
            }
            VH_FILE_BLURRED -> {
                val binding = OneRowDeletedMsgWithFileBlurredBinding.inflate(inflater, parent, false)
                holder = VHMessageWithFileBlurred(context, binding)
            }
            else -> {
                // Reached for NO_FILES_VH and for any unlisted code, e.g. 7, which both yield a
                // row without files.
                val binding = OneRowDeletedMsgNoFilesBinding.inflate(inflater, parent, false)
                holder = ViewHolderMessageWithoutFiles(context, binding)
            }
        }

        return holder
    }
}
