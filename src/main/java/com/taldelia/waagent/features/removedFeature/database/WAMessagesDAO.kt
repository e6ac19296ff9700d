package com.taldelia.waagent.features.removedFeature.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.taldelia.waagent.models.ReceivedWAMessage

import kotlinx.coroutines.flow.Flow

/**
 * The isGroup and isRead columns are compared as 0 and 1, since Room stores booleans as integers.
 */
@Dao
interface WAMessagesDAO {

    //messages
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addMessageWithIgnore(messageReceiveds: Array<ReceivedWAMessage>)

    /**
     * A conflicting row is deleted and the new one inserted; the returned list holds one row id
     * per message, in the order given.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addMessageWithReplace(messageReceiveds: Array<ReceivedWAMessage>): List<Long>

    @Delete
    suspend fun delete(messageReceived: ReceivedWAMessage)

    /**
     * Counts by senderPhoneNumber, while the other sender queries here match userName or tagName.
     */
    @Query("select count(_id) from $MESSAGES_TABLE_NAME where senderPhoneNumber = :sender")
    suspend fun getCountBySender(sender: String): Int

    /**
     * _id is matched as text; null when no row matches.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where _id = :id limit 1")
    suspend fun getMessageById(id: String): ReceivedWAMessage?

    @Query("select count(distinct userName) from $MESSAGES_TABLE_NAME")
    suspend fun getSendersCount(): Int

    /**
     * One entry per distinct userName, in no guaranteed order since there is no order by.
     */
    @Query("select distinct userName from $MESSAGES_TABLE_NAME")
    suspend fun getUniqueSendersNames(): List<String>?

    @Query("select  count(distinct userName) from $MESSAGES_TABLE_NAME")
    fun countFlow(): Flow<Int>

    /**
     * Takes a row with the greatest savingTime across the whole table; if several share it, limit
     * 1 keeps one of them. Null on an empty table.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where savingTime = (select max(savingTime) from $MESSAGES_TABLE_NAME) limit 1")
    suspend fun getLastAddedMessage(): ReceivedWAMessage?

    @Query("Delete from $MESSAGES_TABLE_NAME where userName = :name")
    suspend fun deleteBySender(name: String)

    /**
     * Newest first; an empty table gives an empty list.
     */
    @Query("Select savingTime from $MESSAGES_TABLE_NAME order by savingTime desc")
    suspend fun getMessagesTimesSortedDescending(): List<Long>

    /**
     * Strictly older: rows whose savingTime equals time are kept.
     */
    @Query("Delete from $MESSAGES_TABLE_NAME where savingTime < :time")
    suspend fun deleteMessagesOlderThan(time: Long)

    /**
     * The subquery yields timeLimit itself or null, so a row matches only when its savingTime is
     * exactly timeLimit, its userName is senderName, and field equals either groupName or
     * replyFrom.
     */
    @Query("Select * from $MESSAGES_TABLE_NAME where userName =:senderName and savingTime  = (SELECT MAX(savingTime) From $MESSAGES_TABLE_NAME Where savingTime in(:timeLimit) Limit 1) and (groupName = :field or replyFrom = :field)")
    suspend fun getMessageBySenderAndField(senderName: String, field: String, timeLimit: Long): ReceivedWAMessage?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 0 and userName = :senderName AND isRead = 1")
    suspend fun getAllMessagesForSender(senderName: String): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and userName = :senderName AND isRead = 1")
    suspend fun getAllGroupMessagesForSender(senderName: String): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 order by savingTime desc Limit :size")//DESC
    suspend fun getLastMonitoredBySize(size: Int): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 order by savingTime desc Limit 7")//DESC
    suspend fun getLastSevenMonitoredMessages(): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1 order by savingTime desc LIMIT 1")
    suspend fun getLastAddMonitoredMessage(): ReceivedWAMessage?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1 order by savingTime desc")
    fun getAllFinalMessagesFlow(): Flow<List<ReceivedWAMessage>?>

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1 order by savingTime desc")
    suspend fun getAllFinalMessages(): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1 and userName = :senderName order by savingTime desc")
    suspend fun getFinalMessagesForSender(senderName: String): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1 and tagName = :senderName order by savingTime desc")
    suspend fun getFinalGroupMessagesForSender(senderName: String): List<ReceivedWAMessage>?

    @Query("select count(*) from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1")
    suspend fun getFinalMessageCount(): Int

    @Query("select savingTime from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1 and userName =:sender Order by savingTime desc LIMIT 1")
    suspend fun getLastAddedFinalMessageBySender(sender: String): ReceivedWAMessage?

    @Query("select distinct tagName from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1")
    suspend fun finaleMessagesGetDistinctSendersForGroup(): List<String>?

    @Query("select distinct tagName from $MESSAGES_TABLE_NAME where isGroup = 1 ")
    suspend fun getDistinctSendersForGroupAny(): List<String>?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1 and tagName =:senderForGroup Order by savingTime desc")
    suspend fun finalMessagesGetLastAddedMessagesOFSenderForGroup(senderForGroup: String): ReceivedWAMessage

    /**
     * Counts rows of any isGroup or isRead value for this tagName.
     */
    @Query("select count(_id) from $MESSAGES_TABLE_NAME where tagName =:senderForGroup")
    suspend fun getCountBySenderForGroup(senderForGroup: String): Int

    /**
     * Removes every row with this tagName, whatever its isGroup or isRead flags.
     */
    @Query("delete from $MESSAGES_TABLE_NAME where tagName =:name")
    suspend fun deleteBySenderForGroup(name: String)

    /**
     * The Flow re-runs and emits on any change to the table, even when the distinct names stay the
     * same.
     */
    @Query("select distinct userName from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1")
    fun getDistinctFinalSendersNamesFlow(): Flow<List<String>>

    @Query("select distinct groupName from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 1")
    fun getDistinctFinalSendersForGroupNamesFlow(): Flow<List<String>>

    /**
     * Limit 1 means the list holds at most one row; only rows saved strictly after timeLimit
     * count.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 AND isRead = 1 and savingTime > :timeLimit limit 1")
    suspend fun getAllLessThanHour(timeLimit: Long): List<ReceivedWAMessage>?


    //_____Final

    @Query("select max(savingTime) from $MESSAGES_TABLE_NAME where userName =:sender and isGroup = 1 and isRead = 1")
    suspend fun getLastAddedFinalMessageBySenderForGroup(sender: String): ReceivedWAMessage?

    @Query("select max(savingTime) from $MESSAGES_TABLE_NAME where userName =:sender and isGroup = 1 and isRead = 1")
    suspend fun getLastAddedFinalGroupMessageBySender(sender: String): ReceivedWAMessage?


    @Query("select distinct userName from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 0")
    fun getDistinctMonitoredSendersNamesFlow(): Flow<List<String>>


    @Query("select distinct tagName from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 0")
    suspend fun getDistinctSendersForGroupNotFinalMessages(): List<String>?

    @Query("select max(savingTime) from $MESSAGES_TABLE_NAME where userName =:sender and isGroup = 0 and isRead = 0")
    suspend fun getLastAddedMonitoredMessageBySender(sender: String): ReceivedWAMessage

    @Query("select max(savingTime) from $MESSAGES_TABLE_NAME where userName =:sender and isGroup = 1 and isRead = 0")
    suspend fun getLastAddedMonitoredGroupMessageBySender(sender: String): ReceivedWAMessage

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 0 and tagName =:sender Order by savingTime desc limit 1")
    suspend fun getLastAddedMonitoredMessageBySenderForGroup(sender: String): ReceivedWAMessage?


    @Query("select distinct userName from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 0")
    suspend fun getDistinctSendersNamesNOTFINALMESSAGES(): List<String>

    /**
     * Excludes rows whose QuickReplyAbleApp equals rawSender; with several matches the single
     * result is the first row, the newest by savingTime.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 0 and QuickReplyAbleApp != :rawSender Order by savingTime desc")
    suspend fun getLastAddedMessagesOFOnlySenderNOTFINALMESSAGES(rawSender: String): ReceivedWAMessage?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 0 and QuickReplyAbleApp != :rawSender Order by savingTime desc")
    suspend fun getLastAddedMessagesOFOnlySenderFORFINAL(rawSender: String): ReceivedWAMessage?

    @Query("select * from $MESSAGES_TABLE_NAME where isGroup = 1 and isRead = 0 and tagName =:senderForGroup Order by savingTime desc")
    suspend fun getLastAddedMessagesOFSenderForGroupNotFinalMessages(senderForGroup: String): ReceivedWAMessage

    /**
     * Finds a row only when this sender owns the newest savingTime in the whole table, not merely
     * the sender's own newest message.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where userName =:passedSender and savingTime in (select max(savingTime) from $MESSAGES_TABLE_NAME) Limit 1 ")
    suspend fun getLastSavedAnyMessageBySender(passedSender: String): ReceivedWAMessage

    @Query("select * from $MESSAGES_TABLE_NAME where userName =:passedSender and savingTime = (select max(savingTime) from $MESSAGES_TABLE_NAME) limit 1 ")
    suspend fun getLastAddedMessageBySenderAndSavingTime(passedSender: String): ReceivedWAMessage

    /**
     * Same rule as above, matched on tagName instead of userName.
     */
    @Query("select * from $MESSAGES_TABLE_NAME where tagName =:passedSender and savingTime = (select max(savingTime) from $MESSAGES_TABLE_NAME) limit 1 ")
    suspend fun getLastAddedMessageBySenderAndSavingTimeForGroup(passedSender: String): ReceivedWAMessage

    /**
     * Counts all rows, whatever their isGroup or isRead flags.
     */
    @Query("select count(*) from $MESSAGES_TABLE_NAME")
    suspend fun getAllCount(): Int


    @Query("select * from $MESSAGES_TABLE_NAME where isRead = 0 order by savingTime desc")
    suspend fun getAllMonitoredMessages(): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where isRead = 0 and userName =:senderName order by savingTime desc")
    suspend fun getAllMonitoredMessagesBySender(senderName: String): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where isRead = 0 and  tagName = :senderName order by savingTime desc")
    suspend fun getAllMonitoredMessagesBySenderForGroup(senderName: String): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where _id = :id order by savingTime desc")
    suspend fun getMonitoredMessageById(id: String): ReceivedWAMessage?

    @Query("select * from $MESSAGES_TABLE_NAME where isRead = 1 order by savingTime desc")
    suspend fun getAllNormalMessages(): List<ReceivedWAMessage>?

    @Query("select * from $MESSAGES_TABLE_NAME where isRead = 1 order by savingTime desc")
    fun getAllNormalMessagesFlow(): Flow<List<ReceivedWAMessage>>


    /**
     * LIKE matches FINAL anywhere in userName, and SQLite LIKE ignores ASCII case, so lower-case
     * final matches too.
     */
    @Query("select distinct userName from $MESSAGES_TABLE_NAME where isGroup = 0  and userName like '%FINAL%'")
    suspend fun getDistinctSendersNamesFINAL(): List<String>

    /**
     * Same substring match on ANY, with no isGroup filter.
     */
    @Query("select distinct userName from $MESSAGES_TABLE_NAME where userName like '%ANY%' ")
    suspend fun getDistinctSendersNamesAny(): List<String>
}
