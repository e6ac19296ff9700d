/*
 * Turns received messages into shareable content. A single selected message is passed to its own
 * share extension. Several selected messages are sorted by posting time and joined into one
 * plain-text block. An empty selection opens a dialog offering every ReceivedWAMessage in
 * allMessagesList as text or as HTML. Both lists are fixed at construction, so call share only
 * after the selection is final.
 */
package com.taldelia.waagent.features.removedFeature.activitiies

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToSeconds
import com.taldelia.waagent.extensions.share
import com.taldelia.waagent.extensions.shareAsHtml
import com.taldelia.waagent.models.ReceivedWAMessage

/**
 * Shares the selected messages; when nothing is selected, it offers the whole chat from
 * `allMessagesList` as plain text or HTML.
 */
class MessagesShareHandler(
    private val coroutineScope: LifecycleCoroutineScope,
    private val context: Context,
    private val selectedMessages: List<ReceivedWAMessage>,
    private val allMessagesList: List<Any>
) {

    /**
     * Routes debug output under this class's own tag; the lambda defers building the string to
     * debugLog.
     */
    private fun log(msg: () -> String) {
        debugLog("mes_sh_h", msg)
    }

    fun share() {
        if (selectedMessages.isNotEmpty()) {
            if (selectedMessages.size == 1) {
                log { "share one message" }
                // The size check already guarantees an element, so the null branch is never taken
                // here.
                val message = selectedMessages.getOrNull(0)
                if (message != null) {
                    message.share(coroutineScope, context)
                }
            } else {
                // Sorting puts the joined text in chronological order, whatever order the user
                // selected the messages in.
                shareMultipleMessages(selectedMessages.sortedBy { it.postingTime })
            }
        } else {
            shareMultipleMessagesWithOptions()
        }
    }

    private fun shareMultipleMessagesWithOptions() {
        // The list may hold entries of other types, so only message objects are kept, then ordered
        // oldest first.
        val chatMessages = allMessagesList.filterIsInstance<ReceivedWAMessage>()
            .sortedBy { it.postingTime }

        AlertDialog.Builder(context, R.style.my_alert_dialog_style).apply {
            setTitle(context.getString(R.string.share_as_body_msg))
            // The positive button shares plain text and the negative button shares HTML; both use
            // the same sorted chatMessages.
            setPositiveButton(R.string.share_as_text_text) { _, _ ->
                shareMultipleMessages(chatMessages)
            }
            setNegativeButton(R.string.share_as_html_text) { _, _ ->
                chatMessages.shareAsHtml(context, coroutineScope)
            }
            setNeutralButton(R.string.cancel_btn_text) { buttonView, _ ->
                buttonView.dismiss()
            }
            create().show()
        }

    }

    /**
     * An empty list shares nothing. Otherwise the header names only the first message's sender,
     * followed by a blank line.
     */
    private fun shareMultipleMessages(list: List<ReceivedWAMessage>) {
        val stringToShare = StringBuilder()
        val firstMessage = list.getOrNull(0)
        if (firstMessage != null) {
            stringToShare.append(firstMessage.getDisplaySender())
            repeat(2) {
                stringToShare.append("\n")
            }
            list.forEach {
                // Each message becomes one line, its posting time formatted by timeToSeconds, a
                // colon, then the display text.
                stringToShare.append("${it.postingTime.timeToSeconds}: ${it.getDisplayMessage()}\n")
            }
            val message = stringToShare.toString()
            message.share(context)
        }

    }
}
