package com.taldelia.waagent.services

import android.app.Notification
import android.os.FileObserver
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.taldelia.waagent.R
import com.taldelia.waagent.base.AppClassParent
import com.taldelia.waagent.extensions.convertToString
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.DeletedMessagesNotification
import com.taldelia.waagent.features.removedFeature.RecursiveFileObserver
import com.taldelia.waagent.features.removedFeature.RemovedFilesUtils
import com.taldelia.waagent.features.removedFeature.Tools
import com.taldelia.waagent.features.removedFeature.adapters.helpers.ViewTypeDecider
import com.taldelia.waagent.features.removedFeature.dataAccess.DataRetriever
import com.taldelia.waagent.features.removedFeature.dataAccess.DataSaver
import com.taldelia.waagent.features.removedFeature.filesHandling.FilesDatabaseAccess
import com.taldelia.waagent.features.removedFeature.nlsHelpers.CompareByLists
import com.taldelia.waagent.features.removedFeature.nlsHelpers.MessageDataExtraction
import com.taldelia.waagent.features.removedFeature.nlsHelpers.Organizer
import com.taldelia.waagent.models.FinalFile
import com.taldelia.waagent.models.ReceivedWAMessage
import com.taldelia.waagent.models.SenderName
import com.taldelia.waagent.models.SenderNamesDBAccess
import com.taldelia.waagent.prefs.GeneralSharedPreferences
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Reads WhatsApp's notifications and keeps every message line as a ReceivedWAMessage. When WhatsApp
 * replaces a line (the sender deleted it), the saved line is kept as a final ("removed") message
 * and a notification tells of it. It also listens to the WhatsApp media folder, so a message's file
 * is kept with it.
 *
 * Every piece of work runs, one after another in arrival order, on a single consumer coroutine on
 * the IO dispatcher: each message is compared with the rows the previous one left.
 */
class NLS : NotificationListenerService(), RecursiveFileObserver.MyEventListener {

    companion object {
        private const val TAG = "nls_ser"

        /**
         * Title of WhatsApp's own notifications ("Checking for new messages", backups, calls
         * summaries); they are not chat messages.
         */
        private const val WHATSAPP_TITLE = "WhatsApp"

        @Volatile
        private var running = false

        /**
         * True while the system has this listener connected.
         */
        fun isRunning(): Boolean = running
    }

    private fun log(msg: () -> String) = debugLog(TAG, msg)

    val deletedMessagesNotification: DeletedMessagesNotification by lazy {
        DeletedMessagesNotification(this)
    }

    private val waPackageName: String by lazy { getString(R.string.WA_PACKAGE_NAME) }

    // region work queue

    private val works = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    /**
     * Started on the first queued work, so the service works even when onCreate was not called.
     */
    private val worker: Job by lazy {
        CoroutineScope(Dispatchers.IO).launch {
            for (work in works) {
                try {
                    work()
                } catch (e: Exception) {
                    log { "work failed: $e" }
                }
            }
        }
    }

    private fun enqueue(work: suspend () -> Unit) {
        // Reading the lazy worker launches it once; start() on a launched job does nothing.
        worker.start()
        works.trySend(work)
    }

    // endregion

    // region connection

    override fun onListenerConnected() {
        super.onListenerConnected()
        running = true
        log { "listener connected" }
        AppClassParent.recursiveFileObserver?.let { observer ->
            log(FileObserverNotNullLogMessage)
            observer.setMyEventListener(this)
            try {
                observer.startWatching()
            } catch (e: Exception) {
                log { "could not start watching: $e" }
            }
        }
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        running = false
        log { "listener disconnected" }
        AppClassParent.recursiveFileObserver?.let { observer ->
            observer.setMyEventListener(null)
            observer.stopWatching()
        }
    }

    override fun onDestroy() {
        running = false
        works.close()
        super.onDestroy()
    }

    // endregion

    // region posted

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        sbn ?: return
        if (sbn.packageName != waPackageName) return
        // The user's switch in the chat settings stops the saving, not the listener.
        if (!GeneralSharedPreferences(this).userActivatedNLSByPrefs) return

        val extraction = MessageDataExtraction(sbn)

        if (sbn.tag != null) {
            // a per-chat notification
            log(NotNullTagArrivedLogMessage)
            log(NotNullTagPriorityLogMessage(extraction.priority))
            extraction.senderName?.let { senderName ->
                log(SenderNameToSaveLogMessage(senderName))
                enqueue {
                    addSenderName(SenderNamesDBAccess(this), SenderName(senderName))
                }
            }

            log(ReviseNullTagLogMessage)
            val withoutTag = getActiveWhatsAppNotifications().firstOrNull { it.tag == null }
            log(WithoutTagNullLogMessage(withoutTag))
            withoutTag?.let {
                MessageDataExtraction(it).getArray()?.forEachIndexed { index, s ->
                    log(ArrayValueLogMessage(index, s))
                }
            }
        } else if (sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY != 0) {
            // The summary repeats the lines of the per-chat notifications.
            log(ReviseOnPostedWhenRemovedLogMessage)
            return
        }

        val array = extraction.getArray()
        log(ArraySizeLogMessage(array))
        array?.forEachIndexed { index, s ->
            log(ArrayItemAtIndexLogMessage(index, s))
        }

        enqueue { startProcedure(sbn) }
    }

    private suspend fun startProcedure(sbn: StatusBarNotification) {
        val generatedMessage = createMessageInstance(sbn)
        log(StartProcedureReceivedIdLogMessage(generatedMessage))
        generatedMessage ?: return
        log(GeneratedMessageNotNullLogMessage)
        log(GeneratedIdLogMessage(generatedMessage.id))
        startProcedureForEveryMessage(generatedMessage)
    }

    /**
     * The last line of the notification as a monitored message; null when the notification holds
     * no sender and message, or is WhatsApp's own.
     */
    private fun createMessageInstance(sbn: StatusBarNotification): ReceivedWAMessage? {
        val extraction = MessageDataExtraction(sbn)
        if (!extraction.isValidSenderAndMessageBody) return null
        val sender = extraction.senderName ?: return null
        val messageBody = extraction.messageBody ?: return null
        if (sender == WHATSAPP_TITLE) return null
        log(SenderNotWhatsAppLogMessage)

        val groupName = extraction.groupName
        val isGroupMessage = groupName != null
        // A group's line may already start with its member's name ("Bob: hi"); the message keeps
        // the text alone and messageForGroup the named line.
        val message = if (isGroupMessage) messageBody.removePrefix("$sender: ") else messageBody
        val postingTime = extraction.notificationTime.takeIf { it > 0 } ?: extraction.sbnTime

        val senderBitmapString = try {
            Tools.convertBitmapToString(extraction.getSenderBitmap(this))
        } catch (e: Exception) {
            null
        }

        return ReceivedWAMessage(
            id = generateId(sender, groupName, message, postingTime),
            sender = sender,
            // A group chat is kept under its group; the member is the sender.
            senderForGroup = if (isGroupMessage) groupName else null,
            postingTime = postingTime,
            senderBitmapString = senderBitmapString,
            message = message,
            messageForGroup = if (isGroupMessage) "$sender: $message" else null,
            groupName = groupName,
            isGroupMessage = isGroupMessage,
            priority = extraction.priority,
            category = extraction.getCategory(),
            hasAFile = extraction.hasAFile(message),
            arrayAsString = extraction.getArray().convertToString(),
            isMonitored = true,
            savingTime = System.currentTimeMillis()
        )
    }

    /**
     * The same line of the same chat at the same notification time always gives the same id, so a
     * re-posted line is found again and a removed notification can name its message.
     */
    private fun generateId(sender: String, groupName: String?, message: String, postingTime: Long): String {
        val key = "$postingTime|${groupName ?: ""}|$sender|$message"
        return UUID.nameUUIDFromBytes(key.toByteArray(Charsets.UTF_8)).toString()
    }

    private suspend fun startProcedureForEveryMessage(messageReceived: ReceivedWAMessage) {
        log(StartProcedureMessageIdLogMessage(messageReceived))
        log(PrintMessageLogMessage(messageReceived))

        val retriever = DataRetriever(this)
        val sameSavedMessage = retriever.getMessageById(messageReceived.id)
        log(SameSavedMessageExistsLogMessage(sameSavedMessage))
        log(SameMessageFoundLogMessage(sameSavedMessage))

        if (sameSavedMessage == null) {
            // A new line. It may be the one WhatsApp put in place of a deleted line, so the last
            // saved rows are checked before it is saved.
            log(SaveNormalMessageLogMessage)
            val singleDeleted = Organizer(this, TAG).checkSingleDeleted(messageReceived)
            log(SingleDeletedNullLogMessage(singleDeleted))

            saveMessage(messageReceived, asReplacement = singleDeleted != null)

            if (singleDeleted != null && !singleDeleted.isFinalMessage) {
                log(FoundSingleDeletedLogMessage(singleDeleted))
                saveMessage(
                    singleDeleted, asFinalMessage = true,
                    onDoneSaving = ShowSingleDeletedNotificationAction(this, singleDeleted)
                )
            }
            return
        }

        log(SameSavedMessageDetailsLogMessage(sameSavedMessage, messageReceived))
        log(SameSavedMessageEqualsLogMessage(sameSavedMessage, messageReceived))
        val isEqualButPriority = sameSavedMessage.equalsButPriority(messageReceived)
        log(EqualButPriorityLogMessage(isEqualButPriority))

        if (isEqualButPriority || sameSavedMessage.arrayAsString == messageReceived.arrayAsString) {
            log(ReturningNoActionLogMessage)
            return
        }

        // The same last line with other lines around it: one of the other lines was replaced.
        log(SameSavedMessagePriorityLogMessage(sameSavedMessage, messageReceived))
        log(SaveNewGetDeletedByFieldLogMessage)
        val updated = messageReceived.copy(
            isFinalMessage = sameSavedMessage.isFinalMessage,
            deletingTime = sameSavedMessage.deletingTime,
            isMonitored = !sameSavedMessage.isFinalMessage,
            isReplacement = sameSavedMessage.isReplacement,
            fileName = sameSavedMessage.fileName,
            documentFileType = sameSavedMessage.documentFileType,
            savingTime = sameSavedMessage.savingTime
        )
        saveMessage(updated)

        val deletedMessage = Organizer(this, TAG).getDeleteMessageByField(sameSavedMessage, messageReceived)
        if (deletedMessage != null) {
            log(FoundDeletedMessageIdLogMessage(deletedMessage))
            if (!deletedMessage.isFinalMessage)
                saveMessage(
                    deletedMessage, asFinalMessage = true,
                    onDoneSaving = ShowDeletedMessageNotificationAction(this, deletedMessage)
                )
            return
        }

        log(DeletedMessageNullLogMessage)
        val deletedMessageId = CompareByLists(this, sameSavedMessage, messageReceived).tryConvertingArrayToList()
        log(DeletedMessageIdLogMessage(deletedMessageId))
        val messageFromId = deletedMessageId?.let { retriever.getMessageById(it) } ?: return
        if (!messageFromId.isFinalMessage)
            saveMessage(
                messageFromId, asFinalMessage = true,
                onDoneSaving = ShowMessageNotificationAction(this, messageFromId)
            )
    }

    /**
     * Saves (or replaces) the message. As final it is kept as removed: deleted now, no longer
     * monitored, its monitored file moved to the final folder, and counted in the total of detected
     * messages.
     */
    private suspend fun saveMessage(
        receivedWaMessage: ReceivedWAMessage,
        asFinalMessage: Boolean = false,
        asReplacement: Boolean = false,
        onDoneSaving: (() -> Unit)? = null
    ) {
        log(StartSavingLogMessage(receivedWaMessage))
        log(SavingFlagsLogMessage(asFinalMessage, asReplacement))

        val isNewFinal = asFinalMessage && !receivedWaMessage.isFinalMessage
        val messageToSave = receivedWaMessage.copy()
        if (asFinalMessage) {
            messageToSave.isFinalMessage = true
            messageToSave.deletingTime = System.currentTimeMillis()
            messageToSave.isMonitored = false
        }
        if (asReplacement) messageToSave.isReplacement = true

        if (asFinalMessage) {
            log(HasAFileLogMessage(messageToSave))
            val fileName = messageToSave.fileName
            if (messageToSave.hasAFile && fileName != null) {
                RemovedFilesUtils(this).saveFileToFinal(fileName)
                FilesDatabaseAccess(this).saveFinalFile(FinalFile(fileName, messageToSave.id))
            }
        }

        if (isNewFinal) {
            val prefs = GeneralSharedPreferences(this)
            prefs.setTotalDetectedMessages(prefs.getTotalDetectedMessages() + 1)
        }

        DataSaver(this).saveAMessage(messageToSave, OnDoneSavingAction(onDoneSaving))
    }

    // endregion

    // region removed

    override fun onNotificationRemoved(
        sbn: StatusBarNotification?,
        rankingMap: NotificationListenerService.RankingMap?,
        reason: Int
    ) {
        sbn ?: return
        if (sbn.packageName != waPackageName) return

        if (reason == REASON_APP_CANCEL) {
            // WhatsApp took it away, mostly because its chat was read.
            log(RemovedWithAppCancelLogMessage)
            val noneLeft = getActiveWhatsAppNotifications().none { it.key != sbn.key }
            if (noneLeft) {
                log(NoActiveNotificationsLogMessage)
                DataRetriever(this).flipAllMonitored()
                return
            }
            log(ActiveNotificationsLeftLogMessage)
        } else {
            log(RemovedWithOtherReasonLogMessage(reason))
        }

        log(RemovedSbnTagNullLogMessage(sbn))
        enqueue { setChatNotMonitored(sbn) }
    }

    /**
     * The removed notification's chat has no line left on screen, so none of its messages can be
     * replaced any more.
     */
    private suspend fun setChatNotMonitored(sbn: StatusBarNotification) {
        val message = createMessageInstance(sbn) ?: return
        log(SetMessageNotMonitoredLogMessage(message.id))

        val chat = if (message.isGroupMessage) message.senderForGroup ?: return else message.sender
        log(SetSenderNotMonitoredLogMessage(chat))

        val retriever = DataRetriever(this)
        val thisSenderMessages = if (message.isGroupMessage)
            retriever.getAllMonitoredMessagesBySenderForGroup(chat)
        else
            retriever.getAllMonitoredMessagesBySender(chat)
        log(SenderMessagesCountLogMessage(chat, thisSenderMessages))

        val saver = DataSaver(this)
        thisSenderMessages.forEachIndexed { index, waMessage ->
            log(MessageAtIndexLogMessage(index, waMessage))
            waMessage.isMonitored = false
            saver.saveAMessage(waMessage)
        }
    }

    private fun getActiveWhatsAppNotifications(): List<StatusBarNotification> =
        try {
            activeNotifications?.filter { it.packageName == waPackageName } ?: emptyList()
        } catch (e: Exception) {
            // Not connected yet, or the system refused.
            emptyList()
        }

    // endregion

    // region media files

    override fun onEvent(event: Int, file: File) {
        when (event) {
            FileObserver.MOVED_TO -> {
                log(FileReceivedLogMessage(file))
                enqueue { onNewMediaFile(file) }
            }
            FileObserver.DELETE -> {
                log(DeletedFileLogMessage(file))
                enqueue {
                    // The monitored copy stays, so a removed message keeps its file.
                    val savedCopy = RemovedFilesUtils(this).getSpecificFileFromMonitored(file.name)
                    log(FileNullLogMessage(savedCopy))
                }
            }
        }
    }

    /**
     * Copies a file WhatsApp just stored into the monitored folder and gives it to the newest
     * monitored message that announced a file and has none yet.
     */
    private suspend fun onNewMediaFile(file: File) {
        if (!file.isFile) return
        RemovedFilesUtils(this).saveFileInMonitored(file)

        val message = DataRetriever(this).getLastSevenMonitored()
            .firstOrNull { it.hasAFile && it.fileName == null } ?: return

        message.fileName = file.name
        message.documentFileType = ViewTypeDecider.documentFileTypeOf(file)
        log { "file ${file.name} linked to message ${message.id}, type ${message.documentFileType}" }
        DataSaver(this).saveAMessage(message)
    }

    // endregion
}
