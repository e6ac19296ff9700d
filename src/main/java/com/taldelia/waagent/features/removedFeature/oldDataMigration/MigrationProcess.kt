/*
 * Offers a one-time move of messages from the old shared preferences store into the newer message
 * and file storage. start reads the old store off the main thread. Only if the store holds
 * messages does it show a dialog on the main thread, where accepting runs moveToDatabase in the
 * background and declining just wipes the old store. moveToDatabase converts each old message with
 * convertOldToNew and saves it through DataSaver. It copies any attached file with FilesSaver,
 * records that file in FilesDatabaseAccess under the new message id, then clears the old store and
 * calls onDone after the last message.
 */
package com.taldelia.waagent.features.removedFeature.oldDataMigration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import com.taldelia.waagent.R
import com.taldelia.waagent.databinding.LayoutProgressBarBinding
import com.taldelia.waagent.extensions.convertToString
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.launchInBG
import com.taldelia.waagent.features.removedFeature.adapters.helpers.ViewTypeDecider
import com.taldelia.waagent.features.removedFeature.dataAccess.DataSaver
import com.taldelia.waagent.features.removedFeature.filesHandling.FilesDatabaseAccess
import com.taldelia.waagent.features.removedFeature.filesHandling.FilesSaver
import com.taldelia.waagent.features.removedFeature.oldDataMigration.oldPrefs.MonitoredMessageSharedPrefs
import com.taldelia.waagent.models.FinalFile
import com.taldelia.waagent.models.ReceivedWAMessage
import com.taldelia.waagent.models.WAMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * onDone is invoked only from moveToDatabase, after its last message; declining in the dialog does
 * not call it.
 */
class MigrationProcess(private val context: Context,
                       private val lifecycleCoroutineScope: LifecycleCoroutineScope,
                       private val onDone: () -> Unit) {
    private val prefs = MonitoredMessageSharedPrefs(context)
    private fun log(msg: () -> String) {
        debugLog("migra_pro", msg)
    }

    /**
     * Read once on first use, which happens inside moveToDatabase, and cached after that, so
     * clearing the prefs at the last index does not change the list being iterated.
     */
    private val oldFinalMessages: List<WAMessage> by lazy { prefs.getAllFinalMessages() }
    private suspend fun isThereOldMessages(): Boolean = getOldMessages().isNotEmpty()
    /**
     * Reads the store fresh on each call, separately from oldFinalMessages, with Dispatchers.IO
     * replacing the scope's dispatcher so the preference read stays off the main thread.
     */
    private suspend fun getOldMessages(): List<WAMessage> =
        withContext(lifecycleCoroutineScope.coroutineContext + Dispatchers.IO) {
        prefs.getAllFinalMessages()
    }

    fun start() {
        lifecycleCoroutineScope.launch {
            if (isThereOldMessages()) {
                // The dialog is built and shown on the main thread, as Android views require.
                withContext(Dispatchers.Main) {
                    val builder = AlertDialog.Builder(context, R.style.my_alert_dialog_style)
                    // Inflating with the builder's context applies the dialog style given to the
                    // builder to the progress bar layout.
                    val inflater = LayoutInflater.from(builder.context)
                    val progressBarBinding = LayoutProgressBarBinding.inflate(inflater)
                    val progressBar = progressBarBinding.progressBar
                    builder.setView(progressBarBinding.root)
                    builder.setTitle(R.string.migration_dialog_title)
                    builder.setMessage(R.string.migration_dialog_message)
                    builder.setPositiveButton(R.string.migration_dialog_pos_button_text) { d, i ->
                        progressBar.visibility = View.VISIBLE
                        // The migration runs in a separate coroutine so the click handler returns
                        // at once while messages and files are written.
                        lifecycleCoroutineScope.launchInBG { moveToDatabase() }
                    }
                    // Declining discards the old messages without converting them, so they are not
                    // offered again on a later start.
                    builder.setNegativeButton(R.string.migration_dialog_negative_button_text) { d, i ->
                        lifecycleCoroutineScope.launchInBG { clearOldPrefs() }
                    }
                    builder.create().show()
                }
            }
        }
    }

    /**
     * Its result is only logged, as whether the old store was cleared.
     */
    private fun clearOldPrefs() = prefs.cleared()

    private suspend fun moveToDatabase() {
        val dataSaver = DataSaver(context)
        val filesSaver = FilesSaver(context)
        // For three messages the indices run 0 to 2; each is saved in turn, and clearing and
        // onDone happen once, at index 2, after the third is saved. An empty list runs neither.
        oldFinalMessages.forEachIndexed { index, oldMessage ->
            val newMessage = convertOldToNew(oldMessage)
            val isNull = newMessage == null
            log { "is null after converted? $isNull" }
            log { "print: ${newMessage?.print()}" }
            // A message whose conversion threw is skipped but still counts toward the last index,
            // so the store is cleared even when some messages were not saved.
            if(newMessage != null) {
                dataSaver.saveAMessage(newMessage)
                if(oldMessage.hasAFile()){
                    val file = oldMessage.getFile(context)
                    log { "file from old, is null? ${file == null}, name: ${file?.name}" }
                    if(file != null) {
                        filesSaver.saveFinalFileOnMigration(file)
                        val fileName = file.name
                        // newMessage.id is copied from the old message in convertOldToNew, so the
                        // file row keeps the same id the message had before.
                        FilesDatabaseAccess(context).saveFinalFile(FinalFile(fileName, newMessage.id))
                    }
                }
            }
            if(index == oldFinalMessages.lastIndex){
                val isOldCleared = clearOldPrefs()
                log { "old prefs cleared? $isOldCleared" }
                // onDone always runs on the main thread, whatever thread the loop ran on.
                withContext(Dispatchers.Main){
                    onDone.invoke() }
            }
        }
    }

    /**
     * Maps an old message onto a final, unmonitored received message, taking savingTime from
     * postingTime and deriving the document type only when a file name exists; any exception while
     * building returns null.
     */
    private fun convertOldToNew(oldMessage: WAMessage): ReceivedWAMessage? {
        return try {
            ReceivedWAMessage(id = oldMessage.id,
                sender = oldMessage.sender,
                // a group chat is listed under its group, with the line as its member wrote it
                senderForGroup = oldMessage.groupName,
                messageForGroup = oldMessage.groupName?.let { oldMessage.messageBody },
                isFinalMessage = true,
                deletingTime = oldMessage.deletingTime,
                postingTime = oldMessage.postingTime,
                senderBitmapString = oldMessage.senderBitmapString,
                message = oldMessage.messageBody,
                groupName = oldMessage.groupName,
                isGroupMessage = oldMessage.isGroupMessage(),
                priority = oldMessage.priority,
                category = oldMessage.category,
                hasAFile = oldMessage.hasAFile(),
                arrayAsString = oldMessage.array.convertToString(),
                isMonitored = false,
                fileName = oldMessage.fileName,
                documentFileType = oldMessage.fileName?.let { ViewTypeDecider.documentFileTypeOf(File(it)) },
                savingTime = oldMessage.postingTime
            )
        }catch (e: Exception){
            log { "exception creating new message: $e" }
            null
        }
    }
}
