package com.taldelia.waagent.adapters.viewHolders

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.OneRowSenderBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.getTodayTimeOrDay
import com.taldelia.waagent.features.removedFeature.Tools
import com.taldelia.waagent.features.removedFeature.activitiies.MessagesActivity
import com.taldelia.waagent.models.ReceivedWAMessage

class SendersVH(private val binding: OneRowSenderBinding)
    : RecyclerView.ViewHolder(binding.root) {

    private fun log(msg : () -> String) =
            debugLog("send_vh", msg)

    private fun goToRemovedMessagesActivity(context: Context, sender: String?, isGroupMessage: Boolean) {
        val intent = Intent(context, MessagesActivity::class.java)

        intent.putExtra(context.applicationContext.getString(R.string.intent_extra_sender_name),sender)
        // This key is a literal, not a string resource, so the receiving activity must read the
        // exact same text.
        intent.putExtra("INTENT_EXTRA_IS_GROUP_MESSAGE", isGroupMessage)
        // Needed because the start goes through the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.applicationContext.startActivity(intent)
    }

    fun bind(receivedWaMessage : ReceivedWAMessage,
             context : Context,
             onItemLongClick : (view: View) -> Unit,
             clickAction : (view: View) -> Unit
    ) {
        // Group rows show the group-specific sender and message fields instead of the plain ones.
        binding.senderName.text = receivedWaMessage.run { if (isGroupMessage) senderForGroup else sender }

        binding.lastMessageContent.text = receivedWaMessage.run {
            if (isGroupMessage) messageForGroup else message }

        binding.lastMsgTime.text = receivedWaMessage.postingTime.getTodayTimeOrDay(context)

        // The default picture is swapped out only when the string is present and decodes to a
        // bitmap; otherwise the default picture shows, also on a row reused from another sender.
        binding.include6.profilePicBitmap.visibility = View.GONE
        binding.include6.profilePic.visibility = View.VISIBLE
        receivedWaMessage.senderBitmapString?.let {
            Tools.getBitmapFromString(it)?.let { bitmap ->
                binding.include6.profilePicBitmap.setImageBitmap(bitmap)
                binding.include6.profilePicBitmap.visibility = View.VISIBLE
                binding.include6.profilePic.visibility = View.GONE
            }
        }

        binding.root.setOnClickListener {
            clickAction(it)
        }

        binding.root.setOnLongClickListener {
            // The row's itemView is passed, not the listener's view. Returning true consumes the
            // long press, so no click fires after it.
            onItemLongClick(itemView)
            true
        }
    }

    fun setItemViewBG(color : Int) {
        binding.root.setBackgroundColor(color)
    }
}
