/*
 * Builds and shows a confirmation alert for deleting the saved messages of several senders. The
 * message lists the senders' display names and picks one of two wordings from the
 * show-removed-only preference. On confirm it calls onStartDeletion, deletes each sender's
 * messages on the IO dispatcher inside the given lifecycle scope, then calls onDoneDeletion on the
 * main thread. Cancel dismisses the dialog and calls onDismiss.
 */
package com.taldelia.waagent.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import com.taldelia.waagent.R
import com.taldelia.waagent.features.removedFeature.dataAccess.DataDeleter
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import com.taldelia.waagent.models.ReceivedWAMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatDeleteDialogMultipleSenders(
    private val context: Context,
    val sendersList: List<ReceivedWAMessage>?
) {

    /**
     * This is recomputed on each read, so the preference is read when the dialog is shown. Names
     * are joined with the default comma-and-space separator.
     */
    private val dialogMessage: String
        get() {
            val showRemovedOnly = ShowChatsPrefs(context).isShowRemovedOnly
            val senderNames = sendersList?.joinToString { it.getDisplaySender() }

            return if (showRemovedOnly)
                context.getString(R.string.delete_chat_dialog_msg_final, senderNames)
            else
                context.getString(R.string.delete_chat_dialog_msg_normal, senderNames)
        }

    fun show(
        cScope: LifecycleCoroutineScope,
        onDismiss: () -> Unit,
        onStartDeletion: () -> Unit,
        onDoneDeletion: () -> Unit
    ) {


        AlertDialog.Builder(context, R.style.my_alert_dialog_style).apply {

            setTitle(R.string.delete_chat_dialog_title)
            setMessage(dialogMessage)

            setNegativeButton(R.string.cancel_btn_text) {di, _ ->
                di.dismiss()
                onDismiss()
            }

            setPositiveButton(R.string.OK_btn_text) { _, _ ->
                val dataDeleter = DataDeleter(context)
                onStartDeletion()


                // Senders are deleted one after another, each with its own isGroupMessage flag. A
                // null list deletes nothing but still reaches onDoneDeletion.
                cScope.launch(Dispatchers.IO) {
                    sendersList?.forEach {
                        // delete all the saved messages of this sender
                        dataDeleter.deleteMessagesBySender(it.getDisplaySender(), it.isGroupMessage)
                    }
                    // The switch back to Main lets the callback touch the UI after the background
                    // deletes finish.
                    withContext(Dispatchers.Main){
                        onDoneDeletion()
                    }
                }
            }

        }.also { it.create().show() }
    }
}
