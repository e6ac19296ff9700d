package com.taldelia.waagent.features.removedFeature.adapters.viewHolders

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithVoiceNoteBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getFileDurationUnprocessed
import com.taldelia.waagent.extensions.timeInsideDay
import com.taldelia.waagent.features.removedFeature.MyExoPlayer
import com.taldelia.waagent.features.removedFeature.Tools
import com.taldelia.waagent.models.ReceivedWAMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VHMessageWithVoiceNote(
        val context: Context,
        val binding: OneRowDeletedMsgWithVoiceNoteBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every log line from this holder goes under one tag.
     */
    fun log(msg: () -> String) {
        debugLog("vh_vo_n", msg)
    }

    /** One player for every message this row shows; each bind gives it the new file. */
    private val myExoPlayer by lazy { MyExoPlayer(context) }

    /** The file lookup of the message last bound; a rebind cancels it. */
    private var lookup: Job? = null

    fun bind(receivedWaMessage: ReceivedWAMessage) {


        val postingTime = binding.root.findViewById<TextView>(R.id.postingTime)
        val durationTextView:TextView = binding.root.findViewById(R.id.durationTextView)


        postingTime.text = receivedWaMessage.postingTime.timeInsideDay
        // A reused row drops the previous message's audio and duration first.
        binding.playerView.player = null
        durationTextView.text = null
        // The document lookup runs on IO. Views are changed only inside the Main block below, and
        // only for the message still bound.
        lookup?.cancel()
        lookup = CoroutineScope(Dispatchers.IO).launch {
            val file = receivedWaMessage.getDocumentFile(context)

            log {"retieved doc file for message, is null? ${file==null}"}

            if (file != null) {
                withContext(Dispatchers.Main) {


                    // The duration read from the file's metadata is shown first, until the player
                    // reports its playback position.
                    val duration = file.getFileDurationUnprocessed(context)
                    durationTextView.text = Tools.getDurationFromMilliSeconds(context, duration)

                    myExoPlayer.prepareAudioPlaying(
                            file,
                            binding.playerView)

                    binding.playerView.setProgressUpdateListener { position, bufferedPosition ->
                        if (position > 0) {
                            durationTextView.text = Tools.getDurationFromMilliSeconds(context, position)
                        }
                    }
                }
            }
        }
    }

}
