package com.taldelia.waagent.features.removedFeature.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.taldelia.waagent.models.ReceivedWAMessage

import kotlinx.coroutines.flow.Flow

/**
 * The table WAMessagesDatabase_Impl creates for ReceivedWAMessage; every query below runs against it.
 */
const val MESSAGES_TABLE_NAME = "ReceivedWAMessage"

/**
 * The isFinalMessage, isMonitored and isGroupMessage columns are compared as 0 and 1, since Room
 * stores booleans as integers.
 *
 * A chat is keyed by sender for a one-to-one chat (isGroupMessage = 0) and by senderForGroup (the
 * group) for a group chat (isGroupMessage = 1); in a group message, sender is the member who wrote
 * it. "Final" rows are the removed messages kept for the user (isFinalMessage = 1), "monitored"
 * rows are messages still shown in an active WhatsApp notification (isMonitored = 1). "Last" and
 * "newest first" go by savingTime.
 */
@Dao
interface WAMessagesDAO {

    //messages
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addMessageWithIgnore(vararg messages: ReceivedWAMessage)

    /**
     * A conflicting row is deleted and the new one inserted; the returned list holds one row id
     * per message, in the order given.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addMessageWithReplace(vararg messages: ReceivedWAMessage): List<Long>

    /**
     * Deletes the row with this message's id.
     */
    @Delete
    suspend fun delete(messageReceived: ReceivedWAMessage)

    /**
     * Counts the one-to-one messages of this sender; group messages are counted by
     * getCountBySenderForGroup.
     */
    @Query("select count(id) from $MESSAGES_TABLE_NAME where isGroupMessage = 0 and sender = :sender")
    suspend fun getCountBySender(sender: String): Int

    /**
     * id is matched as text; null when no row matches.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where id = :id limit 1")
    suspend fun getMessageById(id: String): ReceivedWAMessage?

    @Query("select count(distinct sender) from $MESSAGES_TABLE_NAME")
    suspend fun getSendersCount(): Int

    /**
     * One entry per distinct sender, in no guaranteed order since there is no order by.
     */
    @Query("select distinct sender from $MESSAGES_TABLE_NAME")
    suspend fun getUniqueSendersNames(): List<String>

    @Query("select count(distinct sender) from $MESSAGES_TABLE_NAME")
    fun countFlow(): Flow<Int>

    /**
     * Takes a row with the greatest savingTime across the whole table; if several share it, limit
     * 1 keeps one of them. Null on an empty table.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where savingTime = (select max(savingTime) from $MESSAGES_TABLE_NAME) limit 1")
    suspend fun getLastAddedMessage(): ReceivedWAMessage?

    /**
     * Removes this sender's one-to-one chat; a group chat goes through deleteBySenderForGroup.
     */
    @Query("Delete from $MESSAGES_TABLE_NAME where isGroupMessage = 0 and sender = :name")
    suspend fun deleteBySender(name: String)

    /**
     * Newest first; rows without a savingTime are left out, and an empty table gives an empty list.
     */
    @Query("Select savingTime from $MESSAGES_TABLE_NAME where savingTime is not null order by savingTime desc")
    suspend fun getMessagesTimesSortedDescending(): List<Long>

    /**
     * Strictly older: rows whose savingTime equals time are kept.
     */
    @Query("Delete from $MESSAGES_TABLE_NAME where savingTime < :time")
    suspend fun deleteMessagesOlderThan(time: Long)

    /**
     * The newest message of senderName saved after timeLimit whose text (message, or
     * messageForGroup for a group message) is exactly field; null when none matches.
     */
    @Query("Select * from $MESSAGES_TABLE_NAME where sender = :senderName and savingTime > :timeLimit and (message = :field or messageForGroup = :field) order by savingTime desc limit 1")
    suspend fun getMessageBySenderAndField(senderName: String, field: String, timeLimit: Long): ReceivedWAMessage?

    /**
     * Every message of this one-to-one chat, final or not.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isGroupMessage = 0 and sender = :senderName order by savingTime desc")
    suspend fun getAllMessagesForSender(senderName: String): List<ReceivedWAMessage>

    /**
     * Every message of this group chat (senderName is the group's senderForGroup), final or not.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isGroupMessage = 1 and senderForGroup = :senderName order by savingTime desc")
    suspend fun getAllGroupMessagesForSender(senderName: String): List<ReceivedWAMessage>

    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 order by savingTime desc Limit :size")//DESC
    suspend fun getLastMonitoredBySize(size: Int): List<ReceivedWAMessage>

    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 order by savingTime desc Limit 7")//DESC
    suspend fun getLastSevenMonitoredMessages(): List<ReceivedWAMessage>

    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 order by savingTime desc LIMIT 1")
    suspend fun getLastAddMonitoredMessage(): ReceivedWAMessage?

    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 1 order by savingTime desc")
    fun getAllFinalMessagesFlow(): Flow<List<ReceivedWAMessage>>

    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 1 order by savingTime desc")
    suspend fun getAllFinalMessages(): List<ReceivedWAMessage>

    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 0 and sender = :senderName order by savingTime desc")
    suspend fun getFinalMessagesForSender(senderName: String): List<ReceivedWAMessage>

    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup = :senderName order by savingTime desc")
    suspend fun getFinalGroupMessagesForSender(senderName: String): List<ReceivedWAMessage>

    @Query("select count(*) from $MESSAGES_TABLE_NAME where isFinalMessage = 1")
    suspend fun getFinalMessageCount(): Int

    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 0 and sender = :sender Order by savingTime desc LIMIT 1")
    suspend fun getLastAddedFinalMessageBySender(sender: String): ReceivedWAMessage?

    @Query("select distinct senderForGroup from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup is not null")
    suspend fun finalMessagesGetDistinctSendersForGroup(): List<String>

    /**
     * Every group chat, whatever its final or monitored flags.
     */
    @Query("select distinct senderForGroup from $MESSAGES_TABLE_NAME where isGroupMessage = 1 and senderForGroup is not null")
    suspend fun getDistinctSendersForGroupAny(): List<String>

    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup = :senderForGroup Order by savingTime desc limit 1")
    suspend fun finalMessagesGetLastAddedMessagesOFSenderForGroup(senderForGroup: String): ReceivedWAMessage?

    /**
     * Counts rows of any final or monitored value for this senderForGroup.
     */
    @Query("select count(id) from $MESSAGES_TABLE_NAME where senderForGroup = :senderForGroup")
    suspend fun getCountBySenderForGroup(senderForGroup: String): Int

    /**
     * Removes every row with this senderForGroup, whatever its final or monitored flags.
     */
    @Query("delete from $MESSAGES_TABLE_NAME where senderForGroup = :name")
    suspend fun deleteBySenderForGroup(name: String)

    /**
     * The Flow re-runs and emits on any change to the table, even when the distinct names stay the
     * same.
     */
    @Query("select distinct sender from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 0")
    fun getDistinctFinalSendersNamesFlow(): Flow<List<String>>

    @Query("select distinct senderForGroup from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup is not null")
    fun getDistinctFinalSendersForGroupNamesFlow(): Flow<List<String>>

    /**
     * Every message saved strictly after timeLimit, newest first.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where savingTime > :timeLimit order by savingTime desc")
    suspend fun getAllLessThanHour(timeLimit: Long): List<ReceivedWAMessage>


    //_____Final

    /**
     * The newest final message of the group chat whose senderForGroup is sender.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup = :sender order by savingTime desc limit 1")
    suspend fun getLastAddedFinalMessageBySenderForGroup(sender: String): ReceivedWAMessage?

    /**
     * The newest final group message written by this member (sender), in any group.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 1 and sender = :sender order by savingTime desc limit 1")
    suspend fun getLastAddedFinalGroupMessageBySender(sender: String): ReceivedWAMessage?


    @Query("select distinct sender from $MESSAGES_TABLE_NAME where isMonitored = 1 and isGroupMessage = 0")
    fun getDistinctMonitoredSendersNamesFlow(): Flow<List<String>>

    /**
     * The "all" counterpart of finalMessagesGetDistinctSendersForGroup: every group chat, not only
     * those with final messages.
     */
    @Query("select distinct senderForGroup from $MESSAGES_TABLE_NAME where isGroupMessage = 1 and senderForGroup is not null")
    suspend fun getDistinctSendersForGroupNotFinalMessages(): List<String>

    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 and isGroupMessage = 0 and sender = :sender order by savingTime desc limit 1")
    suspend fun getLastAddedMonitoredMessageBySender(sender: String): ReceivedWAMessage?

    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 and isGroupMessage = 1 and sender = :sender order by savingTime desc limit 1")
    suspend fun getLastAddedMonitoredGroupMessageBySender(sender: String): ReceivedWAMessage?

    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 and isGroupMessage = 1 and senderForGroup = :sender Order by savingTime desc limit 1")
    suspend fun getLastAddedMonitoredMessageBySenderForGroup(sender: String): ReceivedWAMessage?


    /**
     * The "all" counterpart of getDistinctSendersNamesFINAL: every one-to-one chat, not only those
     * with final messages.
     */
    @Query("select distinct sender from $MESSAGES_TABLE_NAME where isGroupMessage = 0")
    suspend fun getDistinctSendersNamesNOTFINALMESSAGES(): List<String>

    /**
     * The newest message, final or not, of the one-to-one chat with rawSender.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isGroupMessage = 0 and sender = :rawSender Order by savingTime desc limit 1")
    suspend fun getLastAddedMessagesOFOnlySenderNOTFINALMESSAGES(rawSender: String): ReceivedWAMessage?

    /**
     * The newest final message of the one-to-one chat with rawSender.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 0 and sender = :rawSender Order by savingTime desc limit 1")
    suspend fun getLastAddedMessagesOFOnlySenderFORFINAL(rawSender: String): ReceivedWAMessage?

    /**
     * The newest message, final or not, of the group chat senderForGroup.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isGroupMessage = 1 and senderForGroup = :senderForGroup Order by savingTime desc limit 1")
    suspend fun getLastAddedMessagesOFSenderForGroupNotFinalMessages(senderForGroup: String): ReceivedWAMessage?

    /**
     * The newest message of the chat named passedSender: the one-to-one chat with that sender, or
     * the group chat with that senderForGroup. Null when there is none.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where (isGroupMessage = 0 and sender = :passedSender) or (isGroupMessage = 1 and senderForGroup = :passedSender) order by savingTime desc Limit 1")
    suspend fun getLastSavedAnyMessageBySender(passedSender: String): ReceivedWAMessage?

    /**
     * The newest one-to-one message of passedSender.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isGroupMessage = 0 and sender = :passedSender order by savingTime desc limit 1")
    suspend fun getLastAddedMessageBySenderAndSavingTime(passedSender: String): ReceivedWAMessage?

    /**
     * Same rule as above for group messages: the newest group message written by passedSender (the
     * sender of a group message is the member, so this is matched on sender too).
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isGroupMessage = 1 and sender = :passedSender order by savingTime desc limit 1")
    suspend fun getLastAddedMessageBySenderAndSavingTimeForGroup(passedSender: String): ReceivedWAMessage?

    /**
     * Counts all rows, whatever their flags.
     */
    @Query("select count(*) from $MESSAGES_TABLE_NAME")
    suspend fun getAllCount(): Int


    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 order by savingTime desc")
    suspend fun getAllMonitoredMessages(): List<ReceivedWAMessage>

    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 and isGroupMessage = 0 and sender = :senderName order by savingTime desc")
    suspend fun getAllMonitoredMessagesBySender(senderName: String): List<ReceivedWAMessage>

    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 and isGroupMessage = 1 and senderForGroup = :senderName order by savingTime desc")
    suspend fun getAllMonitoredMessagesBySenderForGroup(senderName: String): List<ReceivedWAMessage>

    /**
     * Null when the row with this id is missing or no longer monitored.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isMonitored = 1 and id = :id limit 1")
    suspend fun getMonitoredMessageById(id: String): ReceivedWAMessage?

    /**
     * Normal messages are the ones that were not kept as removed.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 0 order by savingTime desc")
    suspend fun getAllNormalMessages(): List<ReceivedWAMessage>

    @Query("select * from $MESSAGES_TABLE_NAME where isFinalMessage = 0 order by savingTime desc")
    fun getAllNormalMessagesFlow(): Flow<List<ReceivedWAMessage>>


    /**
     * Every one-to-one chat that holds at least one final message.
     */
    @Query("select distinct sender from $MESSAGES_TABLE_NAME where isFinalMessage = 1 and isGroupMessage = 0")
    suspend fun getDistinctSendersNamesFINAL(): List<String>

    /**
     * Every one-to-one chat, whatever its final or monitored flags.
     */
    @Query("select distinct sender from $MESSAGES_TABLE_NAME where isGroupMessage = 0")
    suspend fun getDistinctSendersNamesAny(): List<String>
}
