/*
 * Room-backed implementation of the message DAO. Writes go through the two insertion adapters, the
 * deletion adapter or the shared delete statements, each inside an explicit begin, mark-successful
 * and end transaction. One-shot reads acquire a pooled RoomSQLiteQuery, bind arguments in the
 * order of the ? marks, read the cursor and release both in finally. Flow reads use createFlow
 * over the ReceivedWAMessage table and run their query again after each change. Whole-row reads
 * share __columnIndicesOfReceivedWAMessage and the cursor converter, and both insert kinds share
 * __bindReceivedWAMessage, so the column order in those three places has to stay aligned.
 */
package com.taldelia.waagent.features.removedFeature.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taldelia.waagent.models.ReceivedWAMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Runs WAMessagesDAO against the ReceivedWAMessage table created by WAMessagesDatabase_Impl. Each
 * SQL string is the @Query of the same method in WAMessagesDAO.kt, with its named arguments bound
 * in order as ? placeholders.
 */
public final class WAMessagesDAO_Impl implements WAMessagesDAO {
  /**
   * Every statement, transaction and flow change-watch in this class runs against this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE: a message whose id is already stored is skipped and the stored row is kept.
   */
  private final EntityInsertionAdapter<ReceivedWAMessage> __insertionAdapterOfReceivedWAMessage;

  /**
   * INSERT OR REPLACE: a message whose id is already stored replaces the stored row.
   */
  private final EntityInsertionAdapter<ReceivedWAMessage> __insertionAdapterOfReceivedWAMessage_1;

  /**
   * Deletes by id alone, so only the id of the passed message matters.
   */
  private final EntityDeletionOrUpdateAdapter<ReceivedWAMessage> __deletionAdapterOfReceivedWAMessage;

  /**
   * Compiled once and reused: deleteBySender acquires it, binds the name and hands it back in
   * finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySender;

  /**
   * Shared by deleteMessagesOlderThan, which binds the cutoff time as the only argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesOlderThan;

  /**
   * Shared by deleteBySenderForGroup. Unlike the one-to-one delete, its query has no
   * isGroupMessage condition.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySenderForGroup;

  /**
   * Only builds the adapters and statements; no SQL runs until one of the DAO methods is called.
   */
  public WAMessagesDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceivedWAMessage = new EntityInsertionAdapter<ReceivedWAMessage>(__db) {
      @Override
      public String createQuery() {
        // The 23 columns here fill placeholders 1 to 23 in the same order as
        // __bindReceivedWAMessage, so adding or moving a column means changing both.
        return "INSERT OR IGNORE INTO `ReceivedWAMessage` (`id`,`sender`,`senderForGroup`,`isFinalMessage`,`deletingTime`,`postingTime`,`limitKey`,`senderBitmapString`,`showTime`,`message`,`messageForGroup`,`groupName`,`isGroupMessage`,`priority`,`category`,`hasAFile`,`arrayAsString`,`arrayAsIDs`,`isMonitored`,`isReplacement`,`fileName`,`documentFileType`,`savingTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReceivedWAMessage value) {
        // Placeholders are 1-based and follow the column list in createQuery; booleans are
        // stored as 0 or 1.
        __bindReceivedWAMessage(stmt, value);
      }
    };
    this.__insertionAdapterOfReceivedWAMessage_1 = new EntityInsertionAdapter<ReceivedWAMessage>(__db) {
      @Override
      public String createQuery() {
        // Same column list and binder as the ignore variant; only the conflict clause differs.
        return "INSERT OR REPLACE INTO `ReceivedWAMessage` (`id`,`sender`,`senderForGroup`,`isFinalMessage`,`deletingTime`,`postingTime`,`limitKey`,`senderBitmapString`,`showTime`,`message`,`messageForGroup`,`groupName`,`isGroupMessage`,`priority`,`category`,`hasAFile`,`arrayAsString`,`arrayAsIDs`,`isMonitored`,`isReplacement`,`fileName`,`documentFileType`,`savingTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReceivedWAMessage value) {
        // Placeholders are 1-based and follow the column list in createQuery; booleans are
        // stored as 0 or 1.
        __bindReceivedWAMessage(stmt, value);
      }
    };
    this.__deletionAdapterOfReceivedWAMessage = new EntityDeletionOrUpdateAdapter<ReceivedWAMessage>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder takes the id that bind below supplies.
        return "DELETE FROM `ReceivedWAMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReceivedWAMessage value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so that call removes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteBySender = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isGroupMessage = 0 limits the delete to one-to-one rows, so group rows with the same
        // sender stay.
        final String _query = "Delete from ReceivedWAMessage where isGroupMessage = 0 and sender = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessagesOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row whose savingTime is NULL makes the comparison unknown rather than true, so it is
        // never deleted here.
        final String _query = "Delete from ReceivedWAMessage where savingTime < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySenderForGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row with this senderForGroup goes, whatever its isGroupMessage flag.
        final String _query = "delete from ReceivedWAMessage where senderForGroup = ?";
        return _query;
      }
    };
  }

  /**
   * Fills one insert statement from a message. Each nullable field binds NULL when absent, the
   * four flags bind 1 or 0, and postingTime and priority always bind numbers. For example, a group
   * message without a file and without a deletingTime binds NULL at 5, 1 at 13 and 0 at 16.
   */
  private static void __bindReceivedWAMessage(final SupportSQLiteStatement stmt,
      final ReceivedWAMessage value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getSender() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getSender());
    }
    if (value.getSenderForGroup() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getSenderForGroup());
    }
    // Flags are written as 1 for true and 0 for false; the converter reads any non-zero value back
    // as true.
    final int _tmpIsFinalMessage = value.isFinalMessage() ? 1 : 0;
    stmt.bindLong(4, _tmpIsFinalMessage);
    if (value.getDeletingTime() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.getDeletingTime());
    }
    // postingTime has no null branch because the entity holds it as a plain number; the converter
    // reads it back the same way.
    stmt.bindLong(6, value.getPostingTime());
    if (value.getLimitKey() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.getLimitKey());
    }
    if (value.getSenderBitmapString() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getSenderBitmapString());
    }
    if (value.getShowTime() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, value.getShowTime());
    }
    if (value.getMessage() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getMessage());
    }
    if (value.getMessageForGroup() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getMessageForGroup());
    }
    if (value.getGroupName() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getGroupName());
    }
    final int _tmpIsGroupMessage = value.isGroupMessage() ? 1 : 0;
    stmt.bindLong(13, _tmpIsGroupMessage);
    // priority is also a plain number and always binds a value.
    stmt.bindLong(14, value.getPriority());
    if (value.getCategory() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getCategory());
    }
    final int _tmpHasAFile = value.getHasAFile() ? 1 : 0;
    stmt.bindLong(16, _tmpHasAFile);
    if (value.getArrayAsString() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getArrayAsString());
    }
    if (value.getArrayAsIDs() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getArrayAsIDs());
    }
    final int _tmpIsMonitored = value.isMonitored() ? 1 : 0;
    stmt.bindLong(19, _tmpIsMonitored);
    final int _tmpIsReplacement = value.isReplacement() ? 1 : 0;
    stmt.bindLong(20, _tmpIsReplacement);
    if (value.getFileName() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.getFileName());
    }
    if (value.getDocumentFileType() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindString(22, value.getDocumentFileType());
    }
    // savingTime may be stored as NULL. Such rows never pass the savingTime comparisons in the
    // queries below, and they sort last in the descending orders because SQLite ranks NULL lowest.
    if (value.getSavingTime() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindLong(23, value.getSavingTime());
    }
  }

  /**
   * Suspends until every message has been tried. Messages whose id is already stored are skipped
   * one by one while the others are still inserted, and an empty array commits an empty
   * transaction without changing anything.
   */
  @Override
  public Object addMessageWithIgnore(final ReceivedWAMessage[] messages,
      final Continuation<? super Unit> continuation) {
    // Runs in one transaction: if any row fails, none of the given messages is kept.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One compiled statement is rebound and run for each element of the array, in array
          // order.
          __insertionAdapterOfReceivedWAMessage.insert(messages);
          // This has to run before endTransaction in finally. If insert throws, this line is
          // skipped and endTransaction rolls the whole batch back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns one SQLite row id for each message, in array order, so the list is as long as the
   * array; a message that replaced a stored row also gets an id.
   */
  @Override
  public Object addMessageWithReplace(final ReceivedWAMessage[] messages,
      final Continuation<? super List<Long>> continuation) {
    // Runs in one transaction: if any row fails, none of the given messages is kept.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfReceivedWAMessage_1.insertAndReturnIdsList(messages);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The count of deleted rows that handle works out is dropped, so the caller cannot tell whether
   * any row matched.
   */
  @Override
  public Object delete(final ReceivedWAMessage messageReceived,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds the id through the deletion adapter's bind and runs the delete inside this
          // transaction.
          __deletionAdapterOfReceivedWAMessage.handle(messageReceived);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Counts only one-to-one rows of this sender. count(id) skips rows whose id is NULL, and a null
   * sender matches nothing, which gives 0.
   */
  @Override
  public Object getCountBySender(final String sender, final Continuation<? super Integer> continuation) {
    final String _sql = "select count(id) from ReceivedWAMessage where isGroupMessage = 0 and sender = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count always gives exactly one row holding a number, so a sender without rows reads as
          // 0 here rather than null.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing returns the pooled query. It sits in finally so that an exception while
          // reading still gives the query back.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * limit 1 stops at the first match. An unknown id, or a null one (which no row equals), returns
   * null.
   */
  @Override
  public Object getMessageById(final String id, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSendersCount(final Continuation<? super Integer> continuation) {
    // Counts distinct senders across one-to-one and group rows together; a NULL sender is not
    // counted. Rows from A, A and B plus one with a NULL sender give 2.
    final String _sql = "select count(distinct sender) from ReceivedWAMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUniqueSendersNames(final Continuation<? super List<String>> continuation) {
    // Unlike the count above, DISTINCT keeps one NULL entry when any sender is NULL. The rows A,
    // A, B and NULL give [A, B, null], one entry more than getSendersCount returns, in no set
    // order.
    final String _sql = "select distinct sender from ReceivedWAMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor's row count sizes the list up front; the loop then reads each row once.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Emits the same number that getSendersCount returns, first on collection and again after each
   * write to the table. A write that leaves the count unchanged still triggers a run, so
   * collectors can receive the same value twice in a row.
   */
  @Override
  public Flow<Integer> countFlow() {
    final String _sql = "select count(distinct sender) from ReceivedWAMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table names in this array decide which changes re-run the query; a query that also read
    // another table would need that table listed here.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ReceivedWAMessage"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flow re-runs this query on every change of the table, so the pooled query
        // is released only when the callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object getLastAddedMessage(final Continuation<? super ReceivedWAMessage> continuation) {
    // Picks a row holding the largest savingTime. When several rows share it, limit 1 keeps one
    // with no set order. When the table is empty or every savingTime is NULL, max gives NULL,
    // nothing equals it, and the result is null.
    final String _sql = "select * from ReceivedWAMessage where savingTime = (select max(savingTime) from ReceivedWAMessage) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Removes the one-to-one rows of this name. The name is bound before the transaction begins, and
   * the shared statement is released after endTransaction, so it is returned even if the delete
   * throws.
   */
  @Override
  public Object deleteBySender(final String name, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySender.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        __db.beginTransaction();
        try {
          // The number of rows removed comes back from this call but is not passed on.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBySender.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Newest first: savings at 300, 100 and 200 give [300, 200, 100]. The query drops rows without a
   * savingTime, so every element read here is a number.
   */
  @Override
  public Object getMessagesTimesSortedDescending(final Continuation<? super List<Long>> continuation) {
    final String _sql = "Select savingTime from ReceivedWAMessage where savingTime is not null order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The cutoff is compared strictly: with a cutoff of 5000, a row saved at 4999 is deleted and one
   * saved at 5000 stays.
   */
  @Override
  public Object deleteMessagesOlderThan(final long time, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesOlderThan.acquire();
        int _argIndex = 1;
        // time is a primitive, so it always binds a number and never NULL.
        _stmt.bindLong(_argIndex, time);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMessagesOlderThan.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Matches on sender with no isGroupMessage condition, so both one-to-one and group rows of that
   * sender count. The text must equal either message or messageForGroup, and only rows saved
   * strictly after timeLimit qualify; the newest of them is returned. For example, with timeLimit
   * 1000, matching rows saved at 900 and 1500 give the one from 1500.
   */
  @Override
  public Object getMessageBySenderAndField(final String senderName, final String field, final long timeLimit, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "Select * from ReceivedWAMessage where sender = ? and savingTime > ? and (message = ? or messageForGroup = ?) order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binding follows the order of ? in the SQL, not the parameter order: sender first, then
    // timeLimit, then field twice.
    int _argIndex = 1;
    if (senderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderName);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, timeLimit);
    _argIndex++;
    // A null field binds NULL in both slots, and neither text column can equal NULL, so the result
    // is null.
    if (field == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, field);
    }
    _argIndex++;
    if (field == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, field);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * One-to-one rows of this sender, newest saving first. Rows with a NULL savingTime come last,
   * and no match gives an empty list rather than null.
   */
  @Override
  public Object getAllMessagesForSender(final String senderName, final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isGroupMessage = 0 and sender = ? order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          // The cursor's row count sizes the list before the loop fills it.
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Group rows are matched on senderForGroup, not on sender, and listed newest saving first; no
   * match gives an empty list.
   */
  @Override
  public Object getAllGroupMessagesForSender(final String senderName, final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isGroupMessage = 1 and senderForGroup = ? order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * size fills LIMIT. A size of 0 gives an empty list, and SQLite treats a negative limit as no
   * limit, so -1 returns every monitored row, newest first.
   */
  @Override
  public Object getLastMonitoredBySize(final int size, final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 order by savingTime desc Limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a number, so the LIMIT is always applied to an integer.
    _statement.bindLong(_argIndex, size);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLastSevenMonitoredMessages(final Continuation<? super List<ReceivedWAMessage>> continuation) {
    // The same rows as getLastMonitoredBySize(7), across group and one-to-one messages alike;
    // fewer than seven monitored rows gives a shorter list.
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 order by savingTime desc Limit 7";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The newest monitored row across all chats, or null when no row is monitored. Ties on
   * savingTime keep one row with no set order.
   */
  @Override
  public Object getLastAddMonitoredMessage(final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 order by savingTime desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The same query as getAllFinalMessages, but it emits a full new list after each change to the
   * table; every emission builds new entity objects.
   */
  @Override
  public Flow<List<ReceivedWAMessage>> getAllFinalMessagesFlow() {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 1 order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ReceivedWAMessage"}, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        // Each re-run opens a new cursor on the same pooled query; only the cursor is closed in
        // finally, because the query is needed for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flow re-runs this query on every change of the table, so the pooled query
        // is released only when the callable itself is collected.
        _statement.release();
      }
    });
  }

  /**
   * One-shot read of every row flagged final, group and one-to-one together, newest saving first.
   */
  @Override
  public Object getAllFinalMessages(final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 1 order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Final one-to-one rows of this sender, newest first; a null sender or no match gives an empty
   * list.
   */
  @Override
  public Object getFinalMessagesForSender(final String senderName, final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 0 and sender = ? order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Final group rows matched on senderForGroup, newest first.
   */
  @Override
  public Object getFinalGroupMessagesForSender(final String senderName, final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup = ? order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * count(*) counts every row flagged final, including any with a NULL id, unlike the count(id)
   * queries in this class.
   */
  @Override
  public Object getFinalMessageCount(final Continuation<? super Integer> continuation) {
    final String _sql = "select count(*) from ReceivedWAMessage where isFinalMessage = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The newest final one-to-one row of this sender, that is the row getFinalMessagesForSender
   * would list first, or null when there is none.
   */
  @Override
  public Object getLastAddedFinalMessageBySender(final String sender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 0 and sender = ? Order by savingTime desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * NULL is filtered out, so every entry is a name; the order of the distinct values is not set by
   * the query.
   */
  @Override
  public Object finalMessagesGetDistinctSendersForGroup(final Continuation<? super List<String>> continuation) {
    final String _sql = "select distinct senderForGroup from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Like the method above but without the final condition, so any group row with a senderForGroup
   * contributes its name.
   */
  @Override
  public Object getDistinctSendersForGroupAny(final Continuation<? super List<String>> continuation) {
    final String _sql = "select distinct senderForGroup from ReceivedWAMessage where isGroupMessage = 1 and senderForGroup is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same SQL as getLastAddedFinalMessageBySenderForGroup: the newest final group row of this
   * senderForGroup, or null.
   */
  @Override
  public Object finalMessagesGetLastAddedMessagesOFSenderForGroup(final String senderForGroup, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup = ? Order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderForGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderForGroup);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No isGroupMessage condition, as in deleteBySenderForGroup, so this counts the rows that delete
   * would remove, leaving out any with a NULL id.
   */
  @Override
  public Object getCountBySenderForGroup(final String senderForGroup, final Continuation<? super Integer> continuation) {
    final String _sql = "select count(id) from ReceivedWAMessage where senderForGroup = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderForGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderForGroup);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same acquire, bind, transaction and release order as deleteBySender, using the senderForGroup
   * statement.
   */
  @Override
  public Object deleteBySenderForGroup(final String name, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySenderForGroup.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBySenderForGroup.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * One-to-one senders with final rows, emitted again after each table change. A NULL sender shows
   * up as one null entry.
   */
  @Override
  public Flow<List<String>> getDistinctFinalSendersNamesFlow() {
    final String _sql = "select distinct sender from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ReceivedWAMessage"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // Only the cursor is closed per run; the pooled query stays alive for the following runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flow re-runs this query on every change of the table, so the pooled query
        // is released only when the callable itself is collected.
        _statement.release();
      }
    });
  }

  /**
   * Group names from final rows, emitted again after each change. NULL is filtered out, so entries
   * are never null.
   */
  @Override
  public Flow<List<String>> getDistinctFinalSendersForGroupNamesFlow() {
    final String _sql = "select distinct senderForGroup from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ReceivedWAMessage"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flow re-runs this query on every change of the table, so the pooled query
        // is released only when the callable itself is collected.
        _statement.release();
      }
    });
  }

  /**
   * The query itself holds no hour; the window is set only by the timeLimit the caller passes.
   * With timeLimit 10000, rows saved at 10001 and later are returned newest first, and rows
   * without a savingTime are left out.
   */
  @Override
  public Object getAllLessThanHour(final long timeLimit, final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where savingTime > ? order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeLimit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Final group rows are matched on senderForGroup here; the next method matches the same kind of
   * row on sender instead.
   */
  @Override
  public Object getLastAddedFinalMessageBySenderForGroup(final String sender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 1 and senderForGroup = ? order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Matches final group rows on sender rather than senderForGroup, and returns the newest of them
   * or null.
   */
  @Override
  public Object getLastAddedFinalGroupMessageBySender(final String sender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 1 and sender = ? order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * One-to-one senders with monitored rows, emitted again after each table change; a NULL sender
   * appears as a null entry.
   */
  @Override
  public Flow<List<String>> getDistinctMonitoredSendersNamesFlow() {
    final String _sql = "select distinct sender from ReceivedWAMessage where isMonitored = 1 and isGroupMessage = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ReceivedWAMessage"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flow re-runs this query on every change of the table, so the pooled query
        // is released only when the callable itself is collected.
        _statement.release();
      }
    });
  }

  /**
   * Same SQL as getDistinctSendersForGroupAny: there is no isFinalMessage condition, so it lists
   * group senders whatever that flag holds.
   */
  @Override
  public Object getDistinctSendersForGroupNotFinalMessages(final Continuation<? super List<String>> continuation) {
    final String _sql = "select distinct senderForGroup from ReceivedWAMessage where isGroupMessage = 1 and senderForGroup is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The newest monitored one-to-one row of this sender, or null.
   */
  @Override
  public Object getLastAddedMonitoredMessageBySender(final String sender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 and isGroupMessage = 0 and sender = ? order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The newest monitored group row, matched on sender rather than senderForGroup.
   */
  @Override
  public Object getLastAddedMonitoredGroupMessageBySender(final String sender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 and isGroupMessage = 1 and sender = ? order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The newest monitored group row, matched on senderForGroup; pairs with the method above, which
   * matches on sender.
   */
  @Override
  public Object getLastAddedMonitoredMessageBySenderForGroup(final String sender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 and isGroupMessage = 1 and senderForGroup = ? Order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same SQL as getDistinctSendersNamesAny: one-to-one senders with no isFinalMessage condition,
   * with at most one null entry.
   */
  @Override
  public Object getDistinctSendersNamesNOTFINALMESSAGES(final Continuation<? super List<String>> continuation) {
    final String _sql = "select distinct sender from ReceivedWAMessage where isGroupMessage = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same SQL as getLastAddedMessageBySenderAndSavingTime: the newest one-to-one row of this
   * sender, final or not.
   */
  @Override
  public Object getLastAddedMessagesOFOnlySenderNOTFINALMESSAGES(final String rawSender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isGroupMessage = 0 and sender = ? Order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rawSender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rawSender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same SQL as getLastAddedFinalMessageBySender: the newest final one-to-one row of this sender,
   * or null.
   */
  @Override
  public Object getLastAddedMessagesOFOnlySenderFORFINAL(final String rawSender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 0 and sender = ? Order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rawSender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rawSender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The newest group row of this senderForGroup, whatever its isFinalMessage flag.
   */
  @Override
  public Object getLastAddedMessagesOFSenderForGroupNotFinalMessages(final String senderForGroup, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isGroupMessage = 1 and senderForGroup = ? Order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderForGroup == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderForGroup);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * One value matches either a one-to-one chat by sender or a group chat by senderForGroup. For
   * example, "Team" finds a one-to-one row from a sender called Team saved at 200 and a group row
   * with senderForGroup Team saved at 300, and returns the one from 300.
   */
  @Override
  public Object getLastSavedAnyMessageBySender(final String passedSender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where (isGroupMessage = 0 and sender = ?) or (isGroupMessage = 1 and senderForGroup = ?) order by savingTime desc Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same argument is bound twice because the SQL has two placeholders, one for each side of
    // the or.
    int _argIndex = 1;
    if (passedSender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passedSender);
    }
    _argIndex++;
    if (passedSender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passedSender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Takes no time argument; the newest one-to-one row of this sender by savingTime, or null.
   */
  @Override
  public Object getLastAddedMessageBySenderAndSavingTime(final String passedSender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isGroupMessage = 0 and sender = ? order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (passedSender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passedSender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The group counterpart of the method above, matched on sender rather than senderForGroup.
   */
  @Override
  public Object getLastAddedMessageBySenderAndSavingTimeForGroup(final String passedSender, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isGroupMessage = 1 and sender = ? order by savingTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (passedSender == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passedSender);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Counts every row of the table; an empty table gives 0.
   */
  @Override
  public Object getAllCount(final Continuation<? super Integer> continuation) {
    final String _sql = "select count(*) from ReceivedWAMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Every monitored row, group and one-to-one together, newest first; empty when none.
   */
  @Override
  public Object getAllMonitoredMessages(final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Monitored one-to-one rows of this sender, newest first.
   */
  @Override
  public Object getAllMonitoredMessagesBySender(final String senderName, final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 and isGroupMessage = 0 and sender = ? order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Monitored group rows matched on senderForGroup, newest first.
   */
  @Override
  public Object getAllMonitoredMessagesBySenderForGroup(final String senderName, final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 and isGroupMessage = 1 and senderForGroup = ? order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (senderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, senderName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * A stored row that is not flagged monitored gives null here, just like an unknown id.
   */
  @Override
  public Object getMonitoredMessageById(final String id, final Continuation<? super ReceivedWAMessage> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isMonitored = 1 and id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceivedWAMessage>() {
      @Override
      public ReceivedWAMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final ReceivedWAMessage _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Rows whose isFinalMessage is 0, across all chats, newest first.
   */
  @Override
  public Object getAllNormalMessages(final Continuation<? super List<ReceivedWAMessage>> continuation) {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 0 order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The same query as getAllNormalMessages, emitted again as a full new list after each table
   * change.
   */
  @Override
  public Flow<List<ReceivedWAMessage>> getAllNormalMessagesFlow() {
    final String _sql = "select * from ReceivedWAMessage where isFinalMessage = 0 order by savingTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ReceivedWAMessage"}, new Callable<List<ReceivedWAMessage>>() {
      @Override
      public List<ReceivedWAMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the select * result lacks a column of the entity.
          final int[] _cursorIndices = __columnIndicesOfReceivedWAMessage(_cursor);
          final List<ReceivedWAMessage> _result = new ArrayList<ReceivedWAMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceivedWAMessage _item;
            _item = __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(_cursor, _cursorIndices);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flow re-runs this query on every change of the table, so the pooled query
        // is released only when the callable itself is collected.
        _statement.release();
      }
    });
  }

  /**
   * One-to-one senders that have final rows; a NULL sender adds one null entry.
   */
  @Override
  public Object getDistinctSendersNamesFINAL(final Continuation<? super List<String>> continuation) {
    final String _sql = "select distinct sender from ReceivedWAMessage where isFinalMessage = 1 and isGroupMessage = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * One-to-one senders with or without final rows; the order of the names is not set by the query.
   */
  @Override
  public Object getDistinctSendersNamesAny(final Continuation<? super List<String>> continuation) {
    final String _sql = "select distinct sender from ReceivedWAMessage where isGroupMessage = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Column positions of every ReceivedWAMessage field in a select * result, in constructor order.
   */
  private static int[] __columnIndicesOfReceivedWAMessage(final Cursor _cursor) {
    // One slot per constructor argument; the converter reads slot k for argument k, whatever order
    // the table's columns have.
    final int[] _indices = new int[23];
    _indices[0] = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    _indices[1] = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
    _indices[2] = CursorUtil.getColumnIndexOrThrow(_cursor, "senderForGroup");
    _indices[3] = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinalMessage");
    _indices[4] = CursorUtil.getColumnIndexOrThrow(_cursor, "deletingTime");
    _indices[5] = CursorUtil.getColumnIndexOrThrow(_cursor, "postingTime");
    _indices[6] = CursorUtil.getColumnIndexOrThrow(_cursor, "limitKey");
    _indices[7] = CursorUtil.getColumnIndexOrThrow(_cursor, "senderBitmapString");
    _indices[8] = CursorUtil.getColumnIndexOrThrow(_cursor, "showTime");
    _indices[9] = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
    _indices[10] = CursorUtil.getColumnIndexOrThrow(_cursor, "messageForGroup");
    _indices[11] = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
    _indices[12] = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupMessage");
    _indices[13] = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
    _indices[14] = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
    _indices[15] = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAFile");
    _indices[16] = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayAsString");
    _indices[17] = CursorUtil.getColumnIndexOrThrow(_cursor, "arrayAsIDs");
    _indices[18] = CursorUtil.getColumnIndexOrThrow(_cursor, "isMonitored");
    _indices[19] = CursorUtil.getColumnIndexOrThrow(_cursor, "isReplacement");
    _indices[20] = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
    _indices[21] = CursorUtil.getColumnIndexOrThrow(_cursor, "documentFileType");
    _indices[22] = CursorUtil.getColumnIndexOrThrow(_cursor, "savingTime");
    return _indices;
  }

  /**
   * Builds one entity from the cursor's current row. Nullable columns are checked with isNull
   * first, and flags are read with getInt and compared with 0, so a stored 2 also reads as true.
   */
  private static ReceivedWAMessage __entityCursorConverter_comTaldeliaWaagentModelsReceivedWAMessage(
      final Cursor _cursor, final int[] _cursorIndices) {
    final String _tmpId;
    if (_cursor.isNull(_cursorIndices[0])) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getString(_cursorIndices[0]);
    }
    final String _tmpSender;
    if (_cursor.isNull(_cursorIndices[1])) {
      _tmpSender = null;
    } else {
      _tmpSender = _cursor.getString(_cursorIndices[1]);
    }
    final String _tmpSenderForGroup;
    if (_cursor.isNull(_cursorIndices[2])) {
      _tmpSenderForGroup = null;
    } else {
      _tmpSenderForGroup = _cursor.getString(_cursorIndices[2]);
    }
    final boolean _tmpIsFinalMessage;
    final int _tmp_3;
    _tmp_3 = _cursor.getInt(_cursorIndices[3]);
    _tmpIsFinalMessage = _tmp_3 != 0;
    final Long _tmpDeletingTime;
    if (_cursor.isNull(_cursorIndices[4])) {
      _tmpDeletingTime = null;
    } else {
      _tmpDeletingTime = _cursor.getLong(_cursorIndices[4]);
    }
    final long _tmpPostingTime;
    // Read without a null check, which matches the binder: it always writes a number here.
    _tmpPostingTime = _cursor.getLong(_cursorIndices[5]);
    final Integer _tmpLimitKey;
    if (_cursor.isNull(_cursorIndices[6])) {
      _tmpLimitKey = null;
    } else {
      _tmpLimitKey = _cursor.getInt(_cursorIndices[6]);
    }
    final String _tmpSenderBitmapString;
    if (_cursor.isNull(_cursorIndices[7])) {
      _tmpSenderBitmapString = null;
    } else {
      _tmpSenderBitmapString = _cursor.getString(_cursorIndices[7]);
    }
    final Long _tmpShowTime;
    if (_cursor.isNull(_cursorIndices[8])) {
      _tmpShowTime = null;
    } else {
      _tmpShowTime = _cursor.getLong(_cursorIndices[8]);
    }
    final String _tmpMessage;
    if (_cursor.isNull(_cursorIndices[9])) {
      _tmpMessage = null;
    } else {
      _tmpMessage = _cursor.getString(_cursorIndices[9]);
    }
    final String _tmpMessageForGroup;
    if (_cursor.isNull(_cursorIndices[10])) {
      _tmpMessageForGroup = null;
    } else {
      _tmpMessageForGroup = _cursor.getString(_cursorIndices[10]);
    }
    final String _tmpGroupName;
    if (_cursor.isNull(_cursorIndices[11])) {
      _tmpGroupName = null;
    } else {
      _tmpGroupName = _cursor.getString(_cursorIndices[11]);
    }
    final boolean _tmpIsGroupMessage;
    final int _tmp_12;
    _tmp_12 = _cursor.getInt(_cursorIndices[12]);
    _tmpIsGroupMessage = _tmp_12 != 0;
    final int _tmpPriority;
    // priority is likewise read as a plain int, without a null check.
    _tmpPriority = _cursor.getInt(_cursorIndices[13]);
    final String _tmpCategory;
    if (_cursor.isNull(_cursorIndices[14])) {
      _tmpCategory = null;
    } else {
      _tmpCategory = _cursor.getString(_cursorIndices[14]);
    }
    final boolean _tmpHasAFile;
    final int _tmp_15;
    _tmp_15 = _cursor.getInt(_cursorIndices[15]);
    _tmpHasAFile = _tmp_15 != 0;
    final String _tmpArrayAsString;
    if (_cursor.isNull(_cursorIndices[16])) {
      _tmpArrayAsString = null;
    } else {
      _tmpArrayAsString = _cursor.getString(_cursorIndices[16]);
    }
    final String _tmpArrayAsIDs;
    if (_cursor.isNull(_cursorIndices[17])) {
      _tmpArrayAsIDs = null;
    } else {
      _tmpArrayAsIDs = _cursor.getString(_cursorIndices[17]);
    }
    final boolean _tmpIsMonitored;
    final int _tmp_18;
    _tmp_18 = _cursor.getInt(_cursorIndices[18]);
    _tmpIsMonitored = _tmp_18 != 0;
    final boolean _tmpIsReplacement;
    final int _tmp_19;
    _tmp_19 = _cursor.getInt(_cursorIndices[19]);
    _tmpIsReplacement = _tmp_19 != 0;
    final String _tmpFileName;
    if (_cursor.isNull(_cursorIndices[20])) {
      _tmpFileName = null;
    } else {
      _tmpFileName = _cursor.getString(_cursorIndices[20]);
    }
    final String _tmpDocumentFileType;
    if (_cursor.isNull(_cursorIndices[21])) {
      _tmpDocumentFileType = null;
    } else {
      _tmpDocumentFileType = _cursor.getString(_cursorIndices[21]);
    }
    final Long _tmpSavingTime;
    if (_cursor.isNull(_cursorIndices[22])) {
      _tmpSavingTime = null;
    } else {
      _tmpSavingTime = _cursor.getLong(_cursorIndices[22]);
    }
    // The argument order must follow the ReceivedWAMessage constructor; a swap between two fields
    // of the same type would still compile but fill the wrong fields.
    return new ReceivedWAMessage(_tmpId,_tmpSender,_tmpSenderForGroup,_tmpIsFinalMessage,_tmpDeletingTime,_tmpPostingTime,_tmpLimitKey,_tmpSenderBitmapString,
        _tmpShowTime,_tmpMessage,_tmpMessageForGroup,_tmpGroupName,_tmpIsGroupMessage,_tmpPriority,_tmpCategory,_tmpHasAFile,
        _tmpArrayAsString,_tmpArrayAsIDs,_tmpIsMonitored,_tmpIsReplacement,_tmpFileName,_tmpDocumentFileType,_tmpSavingTime);
  }

  /**
   * This DAO needs no type converters; every column is a string, a number or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
