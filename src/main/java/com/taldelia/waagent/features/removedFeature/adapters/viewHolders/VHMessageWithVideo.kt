/*
 * Shows a received video message as a row with its posting time, display text, a still image of
 * the video and a tap that opens ShowRemovedMediaActivity. The text is set at once. The file is
 * looked up on an IO coroutine, and the image and tap are set back on the main thread. The lookup
 * field is the only state kept between binds, so each bind cancels the previous lookup before
 * starting its own.
 */
package com.taldelia.waagent.features.removedFeature.adapters.viewHolders

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.taldelia.waagent.activities.ShowRemovedMediaActivity
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithVideoBinding
import com.taldelia.waagent.extensions.timeInsideDay
import com.taldelia.waagent.models.ReceivedWAMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VHMessageWithVideo(
        val context: Context,
        val binding: OneRowDeletedMsgWithVideoBinding
) : RecyclerView.ViewHolder(binding.root) {


    /** The file lookup of the message last bound; a rebind cancels it. */
    private var lookup: Job? = null

    fun bind(messageReceived: ReceivedWAMessage) {


        binding.contentsLayout.postingTime.text = messageReceived.postingTime.timeInsideDay
        binding.contentsLayout.msgBody.text = messageReceived.getDisplayMessage()

        // A reused row drops the previous message's thumbnail, tap and lookup first.
        Glide.with(context).clear(binding.imageView)
        binding.root.setOnClickListener(null)
        lookup?.cancel()

        if (messageReceived.hasAFile.not()) return

        // Each bind makes its own scope, so cancelling lookup is the only thing that stops this
        // work. withContext checks for cancellation on entry, so a lookup cancelled before that
        // point never touches the views.
        lookup = CoroutineScope(Dispatchers.IO).launch {
            val file = messageReceived.getDocumentFile(context)
            withContext(Dispatchers.Main) {
                if (file != null) {
                    Glide.with(context)
                            .asBitmap()
                            .load(file.uri)
                            .into(binding.imageView)
                    binding.root.setOnClickListener {
                        val intent = Intent(context, ShowRemovedMediaActivity::class.java)
                        intent.putExtra("INTENT_EXTRA_MESSAGE_TO_SHOW_MEDIA", messageReceived)
                        context.startActivity(intent)
                    }
                }
            }

        }

    }
}
