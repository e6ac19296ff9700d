/*
 * Lets the user pick senders from a list and delete their messages after a second confirmation.
 * show loads the sender names off the main thread, then opens a multi-choice dialog on the main
 * thread. Checked names are collected in a list. The OK button passes that list to a confirmation
 * dialog, whose OK button deletes each sender's messages in the background and then runs onDelete
 * on the main thread.
 */
package com.taldelia.waagent.settings.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import com.taldelia.waagent.R
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.dataAccess.DataDeleter
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteBySenderDialog(private val context: Context, private val onDelete: () -> Unit) {

    private val TAG = "de_b_se"

    private fun log(msg: () -> String) = debugLog(TAG, msg)

    fun show(lifecycleScope: LifecycleCoroutineScope) {
        val dataRetriever = DataRetriever(context)
        lifecycleScope.launch(Dispatchers.IO) {
            val individuals = dataRetriever.getDistinctSendersNamesAny()
            val groups = dataRetriever.getDistinctSendersForGroupAny()
            // Individual names come first and non-null group senders are appended, so individuals
            // [A, B] and groups [C, null] give [A, B, C].
            val senders = individuals + groups.filterNotNull()


            // Sized to senders so dialog positions index both arrays, and every entry starts
            // unchecked.
            var selectedPositions = BooleanArray(senders.size)
            var selectedList = mutableListOf<String>()

            // The dialog is built and shown on the main thread after the IO work has produced the
            // names.
            withContext(Dispatchers.Main) {
                val dialog = AlertDialog.Builder(context)
                    .setTitle(R.string.senders_title)
                    .setMultiChoiceItems(senders.toTypedArray<CharSequence>(), selectedPositions)
                    { dialog, which, isChecked ->
                        //which is position.
                        log { "position: $which, is checked? $isChecked" }
                        log { "from list: ${senders[which]}" }
                        // selectedList follows the check state: checking position 2 of [A, B, C]
                        // adds C, and unchecking it removes C again.
                        if (isChecked) {
                            selectedList.add(senders[which])
                        } else {
                            selectedList.remove(senders[which])
                        }
                    }
                    .setNegativeButton(R.string.cancel_btn_text) { dialog, item ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(R.string.OK_btn_text) { dialog, item ->
                        for (selection in selectedList) {
                            log { "selected: $selection" }
                        }
                        dialog.dismiss()
                        // The same list object is passed on, so the confirmation acts on exactly
                        // the names checked when OK was pressed.
                        showConfirmationDialog(selectedList)

                    }
                    .create()
                dialog.show()
            }
        }
    }


    private fun showConfirmationDialog(selectedList: MutableList<String>) {
        val dialog = AlertDialog.Builder(context, R.style.my_alert_dialog_style).setTitle(R.string.senders_delete_confirm_dialog_title)
            .setMessage(R.string.senders_delete_confirm_dialog_msg)
            .setNegativeButton(
                R.string.cancel_btn_text
            ) { dialog, item ->
                dialog.dismiss()
            }.setPositiveButton(R.string.OK_btn_text) { dialog, item ->
                val dataDeleter = DataDeleter(context)
                // Deletions run one sender at a time on the IO dispatcher, away from the UI
                // thread.
                CoroutineScope(Dispatchers.IO).launch {
                    for (selection in selectedList) {
                        dataDeleter.deleteMessagesBySender(selection)
                    }
                    // onDelete runs only after every selected sender has been processed, and on
                    // the main thread so the caller can update views.
                    withContext(Dispatchers.Main) {
                        onDelete()
                    }
                }
            }.create()
        dialog.show()
    }
}
