package com.taldelia.waagent.features.removedFeature.adapters.viewHolders

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.activities.ShowRemovedMediaActivity
import com.taldelia.waagent.databinding.OneRowDeletedMsgWithImageBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeInsideDay
import com.taldelia.waagent.models.ReceivedWAMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VHMessageWithImage(private val context: Context, private val binding: OneRowDeletedMsgWithImageBinding) : RecyclerView.ViewHolder(binding.root) {
    private fun log(msg: () -> String) {
        debugLog("bh_w_ima", msg)
    }

    /** The file lookup of the message last bound; a rebind cancels it. */
    private var lookup: Job? = null

    fun bind(receivedWaMessage: ReceivedWAMessage) {
        // Hidden on every bind, so this row type never shows the unlock panel.
        binding.upgradeToUnlockLayout.root.visibility = View.GONE
        binding.contentsLayout.postingTime.text = receivedWaMessage.postingTime.timeInsideDay
        binding.contentsLayout.msgBody.text = receivedWaMessage.getDisplayMessage()

        // File lookup runs on IO to keep storage access off the main thread. Views are only
        // updated back on Main, and only for the message still bound.
        lookup?.cancel()
        lookup = CoroutineScope(Dispatchers.IO).launch {
            val documentFile = receivedWaMessage.getDocumentFile(context)
            log { "doc file uri: ${documentFile?.uri}" }
            withContext(Dispatchers.Main) {
                // A null uri leaves the image empty, but the click listener is still set.
                binding.imageView.setImageURI(documentFile?.uri)
                binding.root.setOnClickListener {
                    val intent = Intent(context, ShowRemovedMediaActivity::class.java)
                    // The key string must match the one used to read this extra.
                    intent.putExtra("INTENT_EXTRA_MESSAGE_TO_SHOW_MEDIA", receivedWaMessage)
                    context.startActivity(intent)
                }
            }
        }
    }

}
