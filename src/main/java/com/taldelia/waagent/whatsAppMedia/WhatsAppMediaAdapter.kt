/*
 * Shows a list of media entries in a RecyclerView, where each null entry in the caller's mutable
 * list becomes a loading row and each non-null entry becomes either a voice-note row or a square
 * grid card. Which row kind is used depends only on fragmentMediaType, fixed at construction, so
 * view creation and binding must agree on it. For voice notes, a tap toggles playback through the
 * optional playVoiceNote and stopPlayingVoiceNote callbacks. The adapter keeps playingIcon and the
 * icon tag as shared state so that at most one row shows the stop icon at a time.
 */
package com.taldelia.waagent.whatsAppMedia

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.OneRowGridImageViewBinding
import com.taldelia.waagent.databinding.OneRowVoiceNoteBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getDrawableFromRes

class WhatsAppMediaAdapter(
    private val context: Context,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val mediaList: MutableList<WhatsAppMediaModel?>,
    private val fragmentMediaType: FragmentMediaType,
    private val playVoiceNote: ((DocumentFile) -> Unit)? = null,
    private val stopPlayingVoiceNote: (() ->Unit)? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every log line from this adapter goes through debugLog under the tag "what_ad", with the
     * message passed as a lambda.
     */
    private fun log(msg: () -> String) = debugLog("what_ad", msg)

    companion object {
        // getItemViewType returns these values and onCreateViewHolder reads them back, so they
        // must stay distinct.
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_LOADING = 1
    }

    private val cardDimensionUtils = CardDimensionUtils(context)

    private fun isItVoiceNotes(): Boolean {
        return fragmentMediaType == FragmentMediaType.VOICE_NOTES
    }

    /**
     * This is never reassigned, so a row counts as playing exactly when its play icon's tag equals
     * true.
     */
    private var playingTag: Boolean = true

    /** The play icon of the row whose voice note plays, shown as play again when another starts. */
    private var playingIcon: ImageView? = null


    override fun getItemViewType(position: Int): Int {
        // getOrNull also yields null for a position outside the list, so an out-of-range position
        // is treated as a loading row rather than throwing.
        return if (mediaList.getOrNull(position) == null) {
            VIEW_TYPE_LOADING // Display loading item
        } else {
            VIEW_TYPE_ITEM // Display regular file item
        }
    }



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_ITEM gets a loading row.
        return when (viewType) {
            VIEW_TYPE_ITEM -> getViewHolder(parent)
            else-> {
                log { "return type loading"}
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.one_row_item_loading, parent, false)
                LoadingViewHolder(itemView)
            }
        }


    }

    /**
     * The holder class follows fragmentMediaType and not the item, so every item row in one
     * adapter has the same layout. It inflates with the adapter's context, not parent.context.
     */
    private fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)

        return if (isItVoiceNotes()) {
            log {
                "it is voice note"
            }

            val rowBinding =
                OneRowVoiceNoteBinding.inflate(inflater, parent, false)
            VoiceNotesViewHolder(rowBinding)
        } else {
            val rowBinding =
                OneRowGridImageViewBinding.inflate(inflater, parent, false)

            // Square cards sized to the computed grid column width
            rowBinding.root.layoutParams = rowBinding.root.layoutParams.apply {
                width = cardDimensionUtils.getLayoutWidth()
                height = cardDimensionUtils.getLayoutWidth()
            }
            ImagesViewHolder(rowBinding)

        }
    }

    /**
     * The count includes null placeholder entries, which show as loading rows.
     */
    override fun getItemCount() = mediaList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows need no binding. For item rows, the casts below hold because getViewHolder
        // made a VoiceNotesViewHolder for VOICE_NOTES and an ImagesViewHolder otherwise.
        when (holder.itemViewType) {
            VIEW_TYPE_ITEM->{
                when (fragmentMediaType) {
                    FragmentMediaType.IMAGES, FragmentMediaType.VIDEOS -> {
                        val viewHolder = holder as ImagesViewHolder
                        mediaList.getOrNull(position)?.let {
                            viewHolder.bind(context, it)
                        }
                    }
                    FragmentMediaType.VOICE_NOTES -> {
                        val viewHolder = holder as VoiceNotesViewHolder

                        mediaList[position]?.let { voiceNote ->
                            viewHolder.bind(voiceNote) {
                                // If no DocumentFile can be made for the Uri, the tap does
                                // nothing.
                                DocumentFile.fromSingleUri(context, voiceNote.contentUri)?.let { documentFile ->
                                    // A non-null tag on the play icon marks this row as currently playing
                                    if (viewHolder.playIcon.tag != null
                                        && viewHolder.playIcon.tag == playingTag) {
                                        // A tap on the playing row stops playback, restores the
                                        // play icon and clears the tag. playingIcon still points
                                        // at this row, which is harmless because resetting it
                                        // again later only sets the play icon once more.
                                        stopPlayingVoiceNote?.invoke()
                                        viewHolder.playIcon.setImageDrawable(
                                            context.getDrawableFromRes(
                                                R.drawable.play_icon))
                                        viewHolder.playIcon.tag = null
                                    } else {
                                        // Starting a new row first resets the previous one. For
                                        // example, if A is playing and B is tapped, A returns to
                                        // the play icon, then B starts and shows the stop icon.
                                        // Tapping B again takes the stop branch.
                                        playingIcon?.setImageDrawable(
                                            context.getDrawableFromRes(R.drawable.play_icon))
                                        playingIcon?.tag = null
                                        playingIcon = viewHolder.playIcon
                                        playVoiceNote?.invoke(documentFile)
                                        viewHolder.playIcon.setImageDrawable(
                                            context.getDrawableFromRes(
                                                R.drawable.stop_icon_message_voice_note))
                                        viewHolder.playIcon.tag = playingTag
                                    }
                                }
                            }

                        }

                    }
                }

            }
        }

    }

}
