/*
 * Binds one received message to a list row that has no attached files, filling in the posting time
 * and the body text. The body is either the display message or, when the message claims a file but
 * has no file name, the raw message with a hint appended. Links are then made clickable. If
 * shouldShow reports false, the body is replaced by the unlock text.
 */
package com.taldelia.waagent.features.removedFeature.adapters.viewHolders

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.util.Linkify
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.OneRowDeletedMsgNoFilesBinding
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeInsideDay
import com.taldelia.waagent.features.removedFeature.Tools
import com.taldelia.waagent.models.ReceivedWAMessage

class ViewHolderMessageWithoutFiles(private val context: Context, private val binding: OneRowDeletedMsgNoFilesBinding)
    : RecyclerView.ViewHolder(binding.root) {


    private fun log(msg: () -> String) {
        debugLog("vi_h", msg)
    }

    fun bind(receivedWaMessage: ReceivedWAMessage) {

        binding.include7.postingTime.text = receivedWaMessage.postingTime.timeInsideDay

        // show hints if no file
        if (receivedWaMessage.hasAFile && receivedWaMessage.fileName == null) {
            // A message flagged as having a file but with no stored file name gets the styled hint
            // instead of getDisplayMessage.
            binding.include7.msgBody.text = getNoFileFoundHint(receivedWaMessage)
        }
        else binding.include7.msgBody.text = receivedWaMessage.getDisplayMessage()

        // Linkify.ALL adds link spans for web addresses, emails and phone numbers to the text
        // already set. The unlock text set below replaces that text, so it gets none of these
        // spans.
        Linkify.addLinks(binding.include7.msgBody, Linkify.ALL)

        // replace messages that should not be shown yet with the unlock hint
        if (!receivedWaMessage.shouldShow(context)) {

            log { "append spann string" }
            val spannString = Tools.getUnlockAfterText(context, receivedWaMessage)

            val length = binding.include7.msgBody.text.toString().length
            log { "current text length: $length" }

            binding.include7.msgBody.text = spannString
            // LinkMovementMethod makes any clickable spans in the unlock text respond to taps.
            binding.include7.msgBody.movementMethod = LinkMovementMethod.getInstance()

        }
    }


    /**
     * Appends the hint on a new line and shrinks it to 87% size in paleWhite. For message "Photo",
     * the hint starts at index 6 and the styling runs to the end. Because indexOf finds the first
     * match, a message that already contains the hint text starts the styling earlier.
     */
    private fun getNoFileFoundHint(receivedWaMessage: ReceivedWAMessage): SpannableString {
        val hint = context.getString(R.string.noMessageFileHint)
        val messageWithHint = receivedWaMessage.message + "\n" + hint

        val color = ResourcesCompat.getColor(context.resources, R.color.paleWhite, context.theme)

        val start = messageWithHint.indexOf(hint)
        val end = messageWithHint.length

        val spannableString = SpannableString(messageWithHint)

        val propWidthSpann = RelativeSizeSpan(0.87f)
        spannableString.setSpan(propWidthSpann, start, end, 0)
        spannableString.setSpan(ForegroundColorSpan(color), start, end, 0)

        return spannableString
    }


}
