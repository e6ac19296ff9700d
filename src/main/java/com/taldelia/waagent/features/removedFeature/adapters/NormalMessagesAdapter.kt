/*
 * Shows a mixed list in which String entries become date header rows and every other entry becomes
 * a ReceivedWAMessage row. getItemViewType picks the type from the entry's class,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts back to the same
 * types. Selection lives in MessageSelectionHandler, which receives this adapter. selectedMessages
 * and clearSelection expose it to callers.
 */
package com.taldelia.waagent.features.removedFeature.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.databinding.OneRowDateBinding
import com.taldelia.waagent.databinding.OneRowDeletedMsgNoFilesBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.adapters.helpers.MessageSelectionHandler
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.DateViewHolder
import com.taldelia.waagent.models.ReceivedWAMessage

class NormalMessagesAdapter(
    private val context: Context,
    private val list: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The handler gets the adapter itself, which lets it act on this adapter when the selection
     * changes.
     */
    private val selectionHandler = MessageSelectionHandler<ReceivedWAMessage>(this)

    val selectedMessages: List<ReceivedWAMessage>
        get() = selectionHandler.selectedItems

    companion object {
        const val VIEW_TYPE_DATE = -1
        const val VIEW_TYPE_MESSAGE = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        log { "on create view holder called" }
        val inflater = LayoutInflater.from(context)
        // Any view type other than VIEW_TYPE_DATE falls through to the message layout.
        return if (viewType == VIEW_TYPE_DATE) {
            val binding = OneRowDateBinding.inflate(inflater, parent, false)
            DateViewHolder(binding)
        } else {
            val binding = OneRowDeletedMsgNoFilesBinding.inflate(inflater, parent, false)
            NormalMessageVH(binding = binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder.itemViewType == VIEW_TYPE_DATE -> {
                (holder as DateViewHolder).bind(list[position] as String)
            }
            holder.itemViewType == VIEW_TYPE_MESSAGE -> {
                val message = list[position] as ReceivedWAMessage
                val vh = holder as NormalMessageVH
                // The contains check relies on ReceivedWAMessage equality and scans the whole
                // selection on each bind.
                vh.bind(message, selectedMessages.contains(message))
                // Selection listeners are rebound every time because a recycled view must point at
                // its current message, not an earlier one.
                selectionHandler.setupSelection(vh.itemView, message)
            }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        // An entry of any other type is reported as a message and would fail the cast in
        // onBindViewHolder.
        return if (list[position] is String) {
            VIEW_TYPE_DATE
        } else {
            VIEW_TYPE_MESSAGE
        }
    }

    fun clearSelection() {
        selectionHandler.clearSelection()
    }
}

/**
 * This function is top level, so it is visible across the whole package and tags its output
 * "nor_mes_ad".
 */
fun log(msg: () -> String) {
    debugLog("nor_mes_ad", msg)
}
