/*
 * Fills one message row that has no attachments. It shows the message's time within the day and
 * its display text with links made clickable. It marks selection through the root view's activated
 * state.
 */
package com.taldelia.waagent.features.removedFeature.adapters

import android.text.util.Linkify
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.databinding.OneRowDeletedMsgNoFilesBinding
import com.taldelia.waagent.extensions.timeInsideDay
import com.taldelia.waagent.models.ReceivedWAMessage

class NormalMessageVH (
    private val binding: OneRowDeletedMsgNoFilesBinding
) : RecyclerView.ViewHolder(binding.root) {
    private var messageReceived: ReceivedWAMessage? = null

    fun bind(chatMessageReceived: ReceivedWAMessage, isSelected: Boolean) {
        this.messageReceived = chatMessageReceived

        binding.include7.postingTime.text = chatMessageReceived.postingTime.timeInsideDay
        binding.include7.msgBody.text = chatMessageReceived.getDisplayMessage()
        // Linkify scans the text already set on the view, so it must run after msgBody.text is
        // assigned.
        Linkify.addLinks(binding.include7.msgBody, Linkify.ALL)
        // The activated state lets state-aware backgrounds show selection, and it is reset on
        // every bind because holders are reused.
        binding.root.isActivated = isSelected
    }
}
