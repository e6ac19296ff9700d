/*
 * Shows a mixed list where String items are date rows and ReceivedWAMessage items are messages.
 * getItemViewType gives each position a view type, and onCreateViewHolder and onBindViewHolder
 * both branch on that same value. Selection state is kept in MessageSelectionHandler, which is
 * handed this adapter so it can rebind rows.
 */
package com.taldelia.waagent.features.removedFeature.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.databinding.OneRowDateBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.adapters.helpers.MessageSelectionHandler
import com.taldelia.waagent.features.removedFeature.adapters.helpers.MessageVHGenerator
import com.taldelia.waagent.features.removedFeature.adapters.helpers.ViewHolderSetup
import com.taldelia.waagent.features.removedFeature.adapters.helpers.ViewTypeDecider
import com.taldelia.waagent.features.removedFeature.adapters.viewHolders.DateViewHolder
import com.taldelia.waagent.models.ReceivedWAMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//This builds all the VHs: date and messages.
class RemovedMessagesAdapter(
    internal val activity: Activity,
    private val list: List<Any>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeDecider = ViewTypeDecider(activity)
    private val viewHolderSetup by lazy { ViewHolderSetup() }
    /**
     * Lazy, so it is only built when the first message holder is needed.
     */
    private val messageVHGenerator by lazy { MessageVHGenerator(activity) }
    /**
     * Gets this adapter because clearing or emptying the selection calls notifyDataSetChanged on
     * it.
     */
    private val selectionHandler = MessageSelectionHandler<ReceivedWAMessage>(this)

    companion object {
        // Both getItemViewType and onCreateViewHolder test against -1, so a message view-holder id
        // equal to it would be built as a date row.
        const val VIEW_TYPE_DATE = -1
    }

    //log
    private fun log(msg: () -> String) = debugLog("mes_ad", msg)

    //selected messages in the chat
    fun getSelectedMessages() : List<ReceivedWAMessage> = selectionHandler.selectedItems

    //log, empty the selection and update view
    fun clearSelection() {
        // The handler empties its list and calls notifyDataSetChanged, so every visible row is
        // bound again.
        log{"clear selection"}

        //empty and refresh
        selectionHandler.clearSelection()
    }

    //message list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        val dateBinding = OneRowDateBinding.inflate(inflater, parent, false)
        // viewType comes from getItemViewType for this item, so String items always get a
        // DateViewHolder.
        return if (viewType == VIEW_TYPE_DATE) {
            DateViewHolder(dateBinding)
        } else {
            //notice: viewType = VIEW HOLDER ID! not message type
            messageVHGenerator.getViewHolder(parent, viewType)
        }
    }

    /**
     * The casts rely on list holding only Strings and ReceivedWAMessages, as getItemViewType
     * already required.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == VIEW_TYPE_DATE) {
            (holder as DateViewHolder).bind(list[position] as String)
        } else {
            val message = list[position] as ReceivedWAMessage

            if (message.hasAFile) {
                log { "item has a file" }
                // Looks up the document file on the IO dispatcher and only logs the result;
                // binding below does not wait for it.
                CoroutineScope(Dispatchers.IO).launch {
                    val f = message.getDocumentFile(activity)
                    log { "is doc file null? ${f == null}"}
                    log { "doc file type: ${f?.type}"}
                }
            }

            viewHolderSetup.setup(holder, message)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return if (item is String) {
            VIEW_TYPE_DATE
        } else {
            viewTypeDecider.getMessageVH(item as ReceivedWAMessage)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
