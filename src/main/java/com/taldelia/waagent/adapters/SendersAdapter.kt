/*
 * Lists received messages, one row per message, and lets the user either open a sender's messages
 * or select rows. A tap with nothing selected opens MessagesActivity for that sender. A long
 * press, or any tap while a selection exists, toggles the row in selectedMessages and sets its
 * background. showDeleteMenuItem is told true on each add and false once the selection empties.
 * clearSelection empties the selection and redraws every row.
 */
package com.taldelia.waagent.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.adapters.viewHolders.SendersVH
import com.taldelia.waagent.databinding.OneRowSenderBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getColorFromRes
import com.taldelia.waagent.extensions.isMyDarkTheme
import com.taldelia.waagent.features.removedFeature.activitiies.MessagesActivity
import com.taldelia.waagent.models.ReceivedWAMessage

class SendersAdapter(private val context: Context, private val messagesList: List<ReceivedWAMessage>?,
                     private val showDeleteMenuItem: (Boolean)->Unit):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private fun log(msg: ()->String){ debugLog("send_ad", msg) }

    /**
     * Lazy, so the theme is read only when a row is first coloured.
     */
    private val selectedBGColor: Int by lazy {
        if (context.isMyDarkTheme())
            context.getColorFromRes(R.color.dark_grey)
        else
            context.getColorFromRes(R.color.grey)
    }

    private val transparentColor: Int by lazy { context.getColorFromRes(R.color.transparent) }

    /**
     * Membership is checked with contains and remove, so it depends on how ReceivedWAMessage
     * defines equality.
     */
    val selectedMessages = mutableListOf<ReceivedWAMessage>()

    /**
     * Points at the same list as messagesList; no copy or merge is made.
     */
    val combinedList: List<ReceivedWAMessage>? = messagesList


    /**
     * A null list shows zero rows.
     */
    override fun getItemCount() = messagesList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OneRowSenderBinding.inflate(LayoutInflater.from(context), parent,false)
        return SendersVH(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        log { "on bind called for position $position" }

        (holder as SendersVH).apply {
            val messageReceived = messagesList?.get(position)
            messageReceived?.let {
                bind(messageReceived, context, { view -> onItemLongClick(view, messageReceived) }){
                    v: View ->

                    //On item click
                    if(selectedMessages.isNotEmpty())
                        handleSelectedSenders(messageReceived, v)
                    else {
                        // For group messages the group-level sender is passed on, not the sender
                        // field.
                        val sender = if (it.isGroupMessage) it.senderForGroup else it.sender
                        goToRemovedMessagesActivity(context, sender, messageReceived.isGroupMessage)
                    }
                }
                // A reused row shows whether this sender is selected, not the row it showed before.
                setItemViewBG(if (selectedMessages.contains(messageReceived)) selectedBGColor else transparentColor)
            }
        }
    }

    private fun onItemLongClick(itemView: View, messageReceived: ReceivedWAMessage){
        val senderName = messageReceived.getDisplaySender()
        log { "long click, sender: $senderName, senders size: ${selectedMessages.size}" }
        handleSelectedSenders(messageReceived, itemView)
    }

    private fun handleSelectedSenders(messageReceived: ReceivedWAMessage, itemView: View){
        if(selectedMessages.contains(messageReceived)){
            log {"remove sender from selected list"}
            selectedMessages.remove(messageReceived)
            itemView.setBackgroundColor(transparentColor)
            // Sends false only when the last selected row is removed, so the menu stays while any
            // row remains selected.
            if(selectedMessages.isEmpty())
                showDeleteMenuItem(false)
        }
        else{
            log {"add sender to selected list"}
            selectedMessages.add(messageReceived)
            itemView.setBackgroundColor(selectedBGColor)
            showDeleteMenuItem(true)
        }
    }

    private fun goToRemovedMessagesActivity(context: Context, sender: String?, isGroupMessage: Boolean) {
        val intent = Intent(context, MessagesActivity::class.java)
        // The sender name key comes from a string resource, while the group flag uses a literal
        // key. The receiving screen must read both keys the same way.
        intent.putExtra(context.applicationContext.getString(R.string.intent_extra_sender_name), sender)
        intent.putExtra("INTENT_EXTRA_IS_GROUP_MESSAGE", isGroupMessage)
        // Needed because the activity is started from the application context, which is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.applicationContext.startActivity(intent)
    }

    fun clearSelection(){
        log { "size before: ${selectedMessages.size}" }
        selectedMessages.clear()
        log { "size after: ${selectedMessages.size}" }
        showDeleteMenuItem(false)
        // Redraws all rows so every background goes back to transparent, since selected rows were
        // coloured directly on their views.
        this.notifyDataSetChanged()
    }
}
