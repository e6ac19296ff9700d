/*
 * Shows a confirmation dialog for deleting one sender's chat, and on OK deletes the listed
 * messages off the main thread and then closes the hosting activity. The list may hold mixed
 * items: only ReceivedWAMessage entries are passed to DataDeleter, and anything else is skipped.
 * isFinal only picks which of two message strings is shown, and both are formatted with
 * senderName.
 */
package com.taldelia.waagent.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.dataAccess.DataDeleter
import com.taldelia.waagent.models.ReceivedWAMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatDeleteDialogOneSender(
    private val context: Activity,
    private val list: List<Any>,
    private val senderName: String,
    private val isFinal: Boolean
) {

    private fun log(msg: () -> String) {
        debugLog("ch_d_d", msg)
    }

    fun show() {
        val builder = AlertDialog.Builder(context, R.style.my_alert_dialog_style)
        builder.setTitle(R.string.delete_chat_dialog_title)
        builder.setMessage(getMessage())

        builder.setNegativeButton(R.string.cancel_btn_text) { dialog, _ ->
            dialog.dismiss()
        }
        // No explicit dismiss is needed here, since an AlertDialog built this way closes itself
        // after a button click.
        builder.setPositiveButton(R.string.OK_btn_text) { dialog, _ ->
           deleteMessages()
        }

        builder.create().show()
    }

    private fun deleteMessages() {
        val deleter = DataDeleter(context)
        // The deletions run on an IO coroutine, so the click handler returns at once while the
        // work continues.
        CoroutineScope(Dispatchers.IO).launch {
            log {
                "chat deletion started"
            }
            for (item in list) {
                if (item is ReceivedWAMessage) {
                    deleter.deleteMessage(item)
                }
            }
            // finish is called after the loop, so the activity closes only once every matching
            // message has gone through the deleter.
            context.finish()
        }
    }

    private fun getMessage(): String {
        return if (isFinal) {
            context.getString(R.string.delete_chat_dialog_msg_final, senderName)
        } else {
            context.getString(R.string.delete_chat_dialog_msg_normal, senderName)
        }
    }
}
