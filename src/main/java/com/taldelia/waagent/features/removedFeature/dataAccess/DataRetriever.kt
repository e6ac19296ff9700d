/*
 * Serves as the read side for stored received messages: each public method gets the messages DAO
 * from DBProvider for the given context and forwards to one query, sometimes combining or
 * reshaping the rows it returns. Several methods read ShowChatsPrefs.isShowRemovedOnly on each
 * call to choose between final-only and broader queries, so the same call can return a different
 * set once that preference changes. Queries bounded by time get a cutoff computed fresh on every
 * call. The two write-backs, setMessageNotMonitored and flipAllMonitored, clear the monitored flag
 * and persist through DataSaver. Most public methods are suspend and need a coroutine, while
 * flipAllMonitored starts its own IO coroutine and returns at once.
 */
package com.taldelia.waagent.features.removedFeature.dataAccess

import android.content.Context
import com.taldelia.waagent.extensions.debugLog
import com.taldelia.waagent.features.removedFeature.database.DBProvider
import com.taldelia.waagent.features.removedFeature.database.WAMessagesDAO
import com.taldelia.waagent.features.removedFeature.prefs.ShowChatsPrefs
import com.taldelia.waagent.models.ReceivedWAMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class DataRetriever(private val context: Context) {
    private fun log(msg: () -> String) {
        debugLog("dat_re", msg)
    }

    /**
     * The DAO is looked up through DBProvider.getInstance on every call instead of being held in a
     * field, so each method here reaches the database by the same route.
     */
    private fun getAccess(): WAMessagesDAO {
        return DBProvider.getInstance(context).messagesDao
    }

    // one hour before now, in milliseconds
    private fun getTimeLimit(): Long {
        // 3600000 is 60 × 60 × 1000. For example, at a current time of 10_000_000 ms the returned
        // cutoff is 6_400_000 ms.
        return System.currentTimeMillis() - 3600000
    }

    suspend fun getAllFinalMessages(): List<ReceivedWAMessage> {
        return getAccess().getAllFinalMessages()
    }

    suspend fun isSenderNameExistsInDB(senderName: String): Boolean {
        // The answer is true whenever the single-row lookup finds any row for this name; which
        // rows count is decided by the DAO query.
        return getAccess().getLastSavedAnyMessageBySender(senderName) != null
    }

    suspend fun getUniqueSendersNames(): List<String> {
        return getAccess().getUniqueSendersNames()
    }

    suspend fun getLastSavedMessage(): ReceivedWAMessage? {
        return getAccess().getLastAddedMessage()
    }

    suspend fun getMessageById(id: String): ReceivedWAMessage? {
        return getAccess().getMessageById(id)
    }

    suspend fun getMonitoredMessageById(id: String): ReceivedWAMessage? {
        return getAccess().getMonitoredMessageById(id)
    }

    suspend fun getLastSavedAnyMessageBySender(passedSender: String): ReceivedWAMessage? {
        return getAccess().getLastSavedAnyMessageBySender(passedSender)
    }

    suspend fun getAllMonitoredMessagesBySender(senderName: String): List<ReceivedWAMessage> {
        return getAccess().getAllMonitoredMessagesBySender(senderName)
    }
    suspend fun getAllMonitoredMessagesBySenderForGroup(senderName: String): List<ReceivedWAMessage> {
        return getAccess().getAllMonitoredMessagesBySenderForGroup(senderName)
    }

    suspend fun allMessagesCount(): Int {
        return getAccess().getAllCount()
    }

    suspend fun finalMessagesCount(): Int {
        return getAccess().getFinalMessageCount()
    }

    suspend fun getSendersCount(): Int {
        return getAccess().getSendersCount()
    }

    suspend fun getLastSevenMonitored(): List<ReceivedWAMessage> {
        return getAccess().getLastSevenMonitoredMessages()
    }

    suspend fun getLastMonitoredBySize(size: Int): List<ReceivedWAMessage> {
        return getAccess().getLastMonitoredBySize(size)
    }

    suspend fun getMessageBySenderAndField(senderName: String, field: String):ReceivedWAMessage? {
        // The one-hour cutoff from getTimeLimit goes in as the third argument, so the result
        // depends on the time of the call and the same arguments can match nothing an hour later.
        return getAccess().getMessageBySenderAndField(senderName, field,getTimeLimit())
    }

    suspend fun getAllMessagesLessThanHour(): List<ReceivedWAMessage> {
        return getAccess().getAllLessThanHour(getTimeLimit())
    }

    suspend fun getDistinctSendersNamesAny(): List<String> {
        return getAccess().getDistinctSendersNamesAny()
    }

    suspend fun getDistinctSendersForGroupAny(): List<String> {
        return getAccess().getDistinctSendersForGroupAny()
    }

    suspend fun getMessagesCountBySender(sender: String): Int {
        return getAccess().getCountBySender(sender)
    }
    suspend fun getMessagesCountBySenderForGroup(senderForGroup: String): Int {
        return getAccess().getCountBySenderForGroup(senderForGroup)
    }

    suspend fun getMessagesTimesSortedDescending(): List<Long> {
        // The list is sorted again in memory, so the caller gets descending order whatever order
        // the DAO delivers. For example, [5, 9, 7] becomes [9, 7, 5].
        return getAccess().getMessagesTimesSortedDescending().sortedByDescending { it }
    }

    // latest message of each sender, newest first
    private fun getFinalSendersList(allFinalMessages: MutableList<ReceivedWAMessage>): List<ReceivedWAMessage> {
        return allFinalMessages.map { it.sender } .distinct()
            .mapNotNull { sender ->
                allFinalMessages
                    .filter { it.sender == sender }
                    .maxByOrNull { it.postingTime }
            }.sortedByDescending { it.postingTime }
    }

    suspend fun getLastSavedMonitoredMessage():ReceivedWAMessage?{
        return getAccess().getLastAddMonitoredMessage()
    }

    suspend fun setMessageNotMonitored(id: String) {
        // A missing id makes this a no-op. Otherwise the loaded row gets its flag cleared and is
        // written back through DataSaver.
        var message = getAccess().getMessageById(id)
        if (message != null) {
            message.isMonitored = false
            DataSaver(context).saveAMessage(message)
        }
    }

    suspend fun getMessagesBySenderForChatExport(senderName: String, messageType:Int): List<ReceivedWAMessage>? {
        // Type 1 gives final messages only, type 2 the normal (not final) ones and type 3 every
        // message. Any other type returns null rather than an empty list. In the lists the
        // direct-chat messages come before the group messages.
        return when (messageType) {
            1 -> {
                getAccess().getFinalMessagesForSender(senderName) + getAccess().getFinalGroupMessagesForSender(senderName)
            }
            // The filter keeps the list's relative order, so direct-chat rows still come before
            // group rows after the final messages are dropped.
            2 -> {
                (getAccess().getAllMessagesForSender(senderName) + getAccess().getAllGroupMessagesForSender(senderName))
                    .filter { !it.isFinalMessage }
            }
            3 -> {
                getAccess().getAllMessagesForSender(senderName) + getAccess().getAllGroupMessagesForSender(senderName)
            }
            else -> {
                null
            }
        }

    }

    suspend fun getMessagesBySender(senderName: String, isGroupMessage:Boolean):List<ReceivedWAMessage>{
        // The preference and the group flag together pick one of four queries. For example, with
        // isShowRemovedOnly on and isGroupMessage false, the call goes to
        // getFinalMessagesForSender.
        if (ShowChatsPrefs(context).isShowRemovedOnly){
            if (isGroupMessage)
                return getAccess().getFinalGroupMessagesForSender(senderName)
            else
                return getAccess().getFinalMessagesForSender(senderName)
        } else{
            if (isGroupMessage)
                return getAccess().getAllGroupMessagesForSender(senderName)
            else
                return getAccess().getAllMessagesForSender(senderName)

        }
    }

    suspend fun getLastSavedMessageBySender(passedSender: String,forFinal: Boolean):ReceivedWAMessage? {
        // When forFinal is false this uses the monitored-message query, not a query over all
        // messages.
        if (forFinal)
            return getAccess().getLastAddedFinalMessageBySender(passedSender)
        return getAccess().getLastAddedMonitoredMessageBySender(passedSender)
    }


    suspend fun getLastSavedMessageBySenderAndSavingTime(senderName: String, isGroupMessage:Boolean): ReceivedWAMessage? {
       // The group flag only chooses between the ForGroup variant and the direct-chat variant;
       // both take the sender name unchanged.
       if(isGroupMessage)
            return getAccess().getLastAddedMessageBySenderAndSavingTimeForGroup(senderName)
        else
           return getAccess().getLastAddedMessageBySenderAndSavingTime(senderName)
    }

    suspend fun getLastSavedMessageBySenderForGroup(passedSender: String,forFinal: Boolean): ReceivedWAMessage? {
        // This mirrors getLastSavedMessageBySender for group rows: true selects the final query
        // and false the monitored one.
        if (forFinal)
            return getAccess().getLastAddedFinalMessageBySenderForGroup(passedSender)
        return getAccess().getLastAddedMonitoredMessageBySenderForGroup(passedSender)
    }

    suspend fun getDistinctSendersNames(): List<String> {
        // This is the same preference that getMessagesBySender reads, so the sender list stays
        // consistent with the message lists shown for each sender.
        if (ShowChatsPrefs(context).isShowRemovedOnly)
            return getAccess().getDistinctSendersNamesFINAL()
        else
            return getAccess().getDistinctSendersNamesNOTFINALMESSAGES()
    }

    suspend fun getDistinctSendersForGroup(): List<String> {
        // This is the group counterpart of getDistinctSendersNames and is switched by the same
        // preference.
        if (ShowChatsPrefs(context).isShowRemovedOnly)
            return getAccess().finalMessagesGetDistinctSendersForGroup()
        else
            return getAccess().getDistinctSendersForGroupNotFinalMessages()
    }

    fun flipAllMonitored() {
        // A new scope is created on every call and the method returns before any row changes, so
        // the caller cannot wait for or observe completion. Each monitored message is cleared and
        // saved one at a time through a single DataSaver.
        CoroutineScope(Dispatchers.IO).launch {
            val saver = DataSaver(context)
            getAccess().getAllMonitoredMessages().forEach {
                it.isMonitored = false
                saver.saveAMessage(it)
            }
        }
    }

    suspend fun getLastAddedMessagesOFOnlySender(rawSender: String): ReceivedWAMessage? {
        // The preference selects whether the latest message comes from final rows only or from the
        // not-final query.
        if (ShowChatsPrefs(context).isShowRemovedOnly)
            return getAccess().getLastAddedMessagesOFOnlySenderFORFINAL(rawSender)
        else
            return getAccess().getLastAddedMessagesOFOnlySenderNOTFINALMESSAGES(rawSender)
    }

    suspend fun getLastAddedMessagesOFSenderForGroup(senderForGroup: String): ReceivedWAMessage? {
        // This is the group counterpart of getLastAddedMessagesOFOnlySender and is switched by the
        // same preference.
        if (ShowChatsPrefs(context).isShowRemovedOnly)
            return getAccess().finalMessagesGetLastAddedMessagesOFSenderForGroup(senderForGroup)
        else
            return getAccess().getLastAddedMessagesOFSenderForGroupNotFinalMessages(senderForGroup)
    }

    fun getFinalMessagesOfThisSender(senderName: String): ArrayList<ReceivedWAMessage>? {
        return null
    }

    fun countFlow(): Flow<Int> {
        // The DAO's Flow is returned as-is, so this needs no suspend and every emission comes
        // straight from the DAO.
        return getAccess().countFlow()
    }
}
