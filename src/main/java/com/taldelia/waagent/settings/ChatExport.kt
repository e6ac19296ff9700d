/*
 * Builds HTML exports of stored chat messages and writes them into a folder inside the app's
 * external files directory, creating that folder when the class is constructed.
 * createAllExportFile gathers messages sender by sender from DataRetriever for a chosen message
 * type and sender filter. exportChatOneShot takes a ready-made list and picks a file name from how
 * many senders it holds. Both run convertListToFile on the IO dispatcher, which writes the header,
 * the title, one section per sender and the closing tags. It then calls back on the main thread
 * with the file, or shows an error toast if writing throws.
 */
package com.taldelia.waagent.settings

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScope
import com.taldelia.waagent.R
import com.taldelia.waagent.constants.appNameStringRes
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.extensions.timeToSeconds
import com.taldelia.waagent.extensions.toast
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.models.ReceivedWAMessage
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Export coroutines are launched in this lifecycle scope, so they are cancelled together with that
 * lifecycle.
 */
class ChatExport(
    private val coroutineScope: LifecycleCoroutineScope,
    private val context: Context
){

    companion object {
        // Maps the selected radio button to the messages type it stands for
        private val messagesTypeByRadioId: Map<Int, Int> = mapOf(
            R.id.deleted_rb to DELETED_MESSAGES_ONLY,
            R.id.normal_rb to NORMAL_MESSAGES_ONLY,
            R.id.all_rb to ALL_MESSAGES
        )
        const val DELETED_MESSAGES_ONLY = 1
        const val NORMAL_MESSAGES_ONLY = 2
        const val ALL_MESSAGES = 3
        /**
         * Used when the radio id has no entry in messagesTypeByRadioId; it is passed on to the
         * retriever unchanged.
         */
        const val ERROR_MESSAGES_TYPES = -1
        /**
         * Name of the folder under the external files directory that holds every export.
         */
        const val PARENT_FILE_NAME = "exported chats history"
        const val HTML_EXTENSION = ".html"
    }

    private val retriever = DataRetriever(context)
    /**
     * Every full export uses this same name, so each one overwrites the last, and
     * getLastExportedFile points at this path.
     */
    private val fileName = context.getString(
        R.string.exported_chat_history_file_name,
        context.getString(appNameStringRes)
    ) + HTML_EXTENSION

    val directory = context.getExternalFilesDir(null)

    init {
        // Property initializers and init blocks run in declaration order, so this runs after
        // directory is assigned; moving it above directory would pass null.
        createParent()
    }

    private fun log(msg: () -> String) {
        debugLog("ch_exp", msg)
    }

    /**
     * The file at this path only exists once a full export has written it.
     */
    fun getLastExportedFile() = File("${context.getExternalFilesDir(null)}${File.separator}$PARENT_FILE_NAME", fileName)

    private fun createParent() {
        val file = File(directory, PARENT_FILE_NAME)
        // mkdir creates only this last folder level, and its result is ignored.
        if(!file.exists())
            file.mkdir()
    }
    private fun getParentFile(): File = File(directory, PARENT_FILE_NAME)

    /**
     * Returns at once; the callback runs later on the main thread. An empty customSendersList
     * means every sender the retriever knows.
     */
    fun createAllExportFile(
        idOfMessagesType: Int,
        idOfSenders: Int,
        customSendersList: List<String>,
        onExportFileCompleted: (File) -> Unit
    ) {
        val file = File("${context.getExternalFilesDir(null)}${File.separator}$PARENT_FILE_NAME", fileName)
        // For example, R.id.normal_rb maps to 2, and any id not in the map becomes -1.
        val messagesType = messagesTypeByRadioId[idOfMessagesType] ?: ERROR_MESSAGES_TYPES

        val retriever = DataRetriever(context)
        log { "selected messages types $messagesType" }
        coroutineScope.launch(Dispatchers.IO) {
            val finalMessagesList = mutableListOf<ReceivedWAMessage>()

            if (customSendersList.isEmpty()) {
                retriever.getDistinctSendersNamesAny().forEach { sender ->
                    retriever.getMessagesBySenderForChatExport(sender, messagesType)?.let {
                        finalMessagesList.addAll(it)
                    }
                }
                // Group sender entries can be null and are skipped.
                retriever.getDistinctSendersForGroupAny().forEach { groupSender ->
                    groupSender ?: return@forEach
                    retriever.getMessagesBySenderForChatExport(
                        groupSender,
                        messagesType
                    )?.let {
                        finalMessagesList.addAll(it)
                    }
                }
            } else {
                customSendersList.forEach { sender ->
                    retriever.getMessagesBySenderForChatExport(sender, messagesType)?.let {
                        finalMessagesList.addAll(it)
                    }
                }
            }
            // false means the fixed file name is simply overwritten, with no tracking of older
            // files.
            convertListToFile(file, finalMessagesList, false, onExportFileCompleted)
        }
    }

    /**
     * If messagesList is empty, nothing is written and onDoneExport is never called.
     */
    fun exportChatOneShot(messagesList: List<ReceivedWAMessage>, onDoneExport: (File) -> Unit) {
        val messagesBySender = messagesList.groupBy {
            it.getDisplaySender()
        }
        val appName = context.getString(appNameStringRes)
        messagesList.getOrNull(0)?.let { firstMessage ->
            val isMessagesBySingleSender = messagesBySender.size == 1
            val fileName = if (isMessagesBySingleSender) {
                context.getString(
                    R.string.exported_chat_history_file_name_one_shot,
                    appName,
                    firstMessage.getDisplaySender()
                ) + HTML_EXTENSION
            } else {
                context.getString(
                    R.string.exported_chat_history_file_name_one_shot_multiple_senders, appName
                ) + HTML_EXTENSION
            }
            val folderPath =
                "${context.getExternalFilesDir(null)}${File.separator}$PARENT_FILE_NAME"
            val file = File(folderPath, fileName)

            coroutineScope.launch(Dispatchers.IO) {
                // true makes the write step remove the previous one-shot file once this one is
                // written.
                convertListToFile(file, messagesList, true, onDoneExport)
            }
        }
    }

    private suspend fun convertListToFile(
        file: File,
        messagesList: List<ReceivedWAMessage>,
        withDeleteOldFile: Boolean,
        onExportFileCompleted: (File) -> Unit
    ) {
        try{
            // FileWriter truncates an existing file, so a file with the same name is replaced
            // rather than appended to.
            val bw = BufferedWriter(FileWriter(file))
            // Closed when the block ends, also when a write fails. Closing flushes the buffer, so
            // the logged length and the file passed to the callback hold the whole document.
            bw.use {
                createDocHeader(bw)
                createDocTitle(bw)
                // groupBy keeps senders in order of first appearance and keeps message order
                // within each group. For example, A1, B1, A2 become A: [A1, A2] and B: [B1].
                val messagesBySender = messagesList.groupBy {
                    it.sender
                }
                // Each sender gets an HTML-encoded bold heading; a null sender is written as the
                // text "null" by toString.
                messagesBySender.entries.forEach { entry ->
                    bw.write(
                        "<b><p>${TextUtils.htmlEncode(entry.key.toString())}</p></b>"
                    )
                    breakLine(bw)
                    entry.value.forEach {
                        writeAMessage(bw, it)
                    }
                    breakLine(bw)
                    breakLine(bw)
                }
                createDocBottom(bw)
            }
            log { "file write done, file length: ${file.length()}" }
            // This runs only after the write succeeded, so a failed export never removes the
            // previous file.
            if (withDeleteOldFile) {
                handleOldFileDelete(file)
            }
            // The callback is switched to the main thread so it can touch UI.
            withContext(Dispatchers.Main) {
                onExportFileCompleted(file)
            }
        }catch (e: Exception){
            // Any exception from creating or writing the file lands here, and the completion
            // callback is not called.
            log { "exception: $e" }
            withContext(Dispatchers.Main) {
                context.toast(msgResId = R.string.error_creating_export_file)
            }
        }
    }

    /**
     * Preferences hold the name of the last one-shot file. If the new name differs, that old file
     * is deleted from the export folder. If the names match, the file was just overwritten and
     * stays. Either way, the new name is stored. For example, with X.html stored and Y.html
     * written, X.html is deleted and Y.html is stored.
     */
    private fun handleOldFileDelete(newFile: File) {
        val prefs = GeneralSharedPreferences(context)
        val oldFileName = prefs.getExportedFileNameToBeDeleted()
        if (oldFileName != newFile.name && oldFileName != null) {
            getParentFile().listFiles()?.firstOrNull { it.name == oldFileName }
                ?.delete()
        }
        prefs.setExportedFileNameToBeDeleted(newFile.name)
    }

    /**
     * Leaves body open; createDocBottom writes the matching closing tags.
     */
    private fun createDocHeader(bufferedWriter: BufferedWriter) {
        bufferedWriter.write(
            "<!DOCTYPE html>"
        )
        bufferedWriter.newLine()
        bufferedWriter.write(
            "<html>"
        )
        bufferedWriter.newLine()
        bufferedWriter.write(
            "<body>"
        )
    }

    private fun createDocTitle(bufferedWriter: BufferedWriter) {
        bufferedWriter.write(
            "<h4>"
        )
        val appName = context.getString(appNameStringRes)
        val time = System.currentTimeMillis().timeToSeconds
        bufferedWriter.write(
            context.getString(R.string.chat_history_file_header, appName, time)
        )
        bufferedWriter.write(
            "</h4>"
        )
        breakLine(bufferedWriter)
    }

    /**
     * Writes no newline, so a sender's section and its messages share one text line.
     */
    private fun breakLine(bufferedWriter: BufferedWriter) {
        bufferedWriter.write(
            "<br>"
        )
    }

    private fun createDocBottom(bufferedWriter: BufferedWriter) {
        bufferedWriter.write(
            "</body>"
        )
        bufferedWriter.newLine()
        bufferedWriter.write(
            "</html>"
        )
    }

    /**
     * Writes one paragraph: the posting time, " :", the encoded message, and the encoded group
     * name in parentheses when there is one. For example, text a<b in group G gives "<p>time
     * :a&lt;b(G)</p>".
     */
    private fun writeAMessage(bufferedWriter: BufferedWriter, messageReceived: ReceivedWAMessage) {
        bufferedWriter.write(
            "<p>"
        )
        bufferedWriter.write(
            messageReceived.postingTime.timeToSeconds
        )
        bufferedWriter.write(
            " :"
        )
        bufferedWriter.write(
            TextUtils.htmlEncode(messageReceived.message)
        )
        // Both branches close the paragraph; only the group suffix differs.
        if(messageReceived.groupName != null){
            bufferedWriter.write(
                "(${TextUtils.htmlEncode(messageReceived.groupName.toString())})"
            )
            bufferedWriter.write(
                "</p>"
            )
        }else{
            bufferedWriter.write(
                "</p>"
            )
        }
    }
}
