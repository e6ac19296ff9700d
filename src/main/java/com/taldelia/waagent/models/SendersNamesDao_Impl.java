/*
 * Stores and looks up SenderName rows through Room on an injected RoomDatabase. The constructor
 * prepares one insertion adapter that addSenderName reuses inside a write transaction, while
 * getSenderByName builds a pooled one-argument query on each call. Both methods hand a Callable to
 * CoroutinesRoom.execute, which runs it for a suspending caller and delivers the result through
 * the Continuation.
 */
package com.taldelia.waagent.models;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SendersNamesDao_Impl implements SendersNamesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SenderName> __insertionAdapterOfSenderName;

  public SendersNamesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR IGNORE, a row that conflicts with a uniqueness constraint is skipped without
    // an error rather than failing the call.
    this.__insertionAdapterOfSenderName = new EntityInsertionAdapter<SenderName>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `SenderName` (`name`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SenderName value) {
        // Binds the single placeholder at one-based index 1, and a null name is stored as SQL
        // NULL.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
  }

  @Override
  public Object addSenderName(final SenderName senderName, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The row is committed only once setTransactionSuccessful is reached; if insert throws,
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSenderName.insert(senderName);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSenderByName(final String name, final Continuation<? super SenderName> continuation) {
    final String _sql = "select * from SenderName where name = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and because name = NULL is never true in SQL, the lookup then yields
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SenderName>() {
      @Override
      public SenderName call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final SenderName _result;
          // With limit 1, at most one row arrives; no row gives a null result rather than an
          // exception.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result = new SenderName(_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement comes from a shared pool via acquire, so it is released here even when
          // reading the cursor fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
