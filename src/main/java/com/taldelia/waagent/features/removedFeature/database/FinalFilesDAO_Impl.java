/*
 * Stores and reads FinalFile rows, each pairing a fileName with a messageId, on top of a
 * RoomDatabase. Every operation goes through CoroutinesRoom.execute, so callers use it as a
 * suspending call and get the result through the Continuation. Writes pass true for the
 * transaction flag and run inside an explicit begin, mark-successful, end block. Reads pass false
 * plus a cancellation signal and acquire a pooled RoomSQLiteQuery. They map the cursor into
 * FinalFile objects or strings, then close the cursor and release the query in a finally block.
 */
package com.taldelia.waagent.features.removedFeature.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taldelia.waagent.models.FinalFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FinalFilesDAO_Impl implements FinalFilesDAO {
    /**
     * Shared by every operation here; it supplies the transactions, the statement compilation and
     * the query execution that CoroutinesRoom runs against.
     */
    private final RoomDatabase db;

    /**
     * Built once in the constructor and reused for every insert, so the INSERT text and its
     * binding logic are defined in a single place.
     */
    private final EntityInsertionAdapter<FinalFile> __insertionAdapterOfFinalFile;

    public FinalFilesDAO_Impl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfFinalFile = new EntityInsertionAdapter<FinalFile>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row whose messageId, the primary key, already exists, so
                // saving the same message twice keeps the first fileName instead of throwing or
                // overwriting.
                return "INSERT OR IGNORE INTO `FinalFile` (`fileName`,`messageId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FinalFile value) {
                // Placeholders are 1-based and follow the column order in createQuery: index 1 is
                // fileName and index 2 is messageId.
                if (value.getFileName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFileName());
                }
                if (value.getMessageId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMessageId());
                }
            }
        };
    }

    @Override
    public Object saveFileWithIgnore(final FinalFile[] finalFile,
                                     Continuation<? super Unit> continuation) {
        // true marks this as a write, so Room runs the callable on its transaction executor.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // All rows of the array go in one transaction. If one insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                // batch. An empty array inserts nothing and commits.
                db.beginTransaction();
                try {
                    __insertionAdapterOfFinalFile.insert(finalFile);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFileById(final String id, Continuation<? super FinalFile> continuation) {
        // Because messageId is the primary key, limit 1 only states that at most one row can
        // match. A null id binds NULL, and messageId = NULL is never true in SQL, so that lookup
        // resolves to null.
        final String _sql = "select * from FinalFile where messageId = ? limit 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Lets cancellation of the calling coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<FinalFile>() {
            @Override
            public FinalFile call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up by name because select * does not fix their
                    // order in code; a missing column throws instead of reading the wrong field.
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final FinalFile _result;
                    // An empty result, for example an unknown id, leaves _result null, so the
                    // caller resumes with null rather than an exception.
                    if(_cursor.moveToFirst()) {
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final String _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        }
                        _result = new FinalFile(_tmpFileName,_tmpMessageId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed first, then the query object is returned to Room's
                    // shared pool. Both run even when mapping throws, so neither leaks on failure.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllMessagesIds(Continuation<? super List<String>> continuation) {
        // Only one column is selected, so it is always at cursor index 0 and no name lookup is
        // needed.
        final String _sql = "select messageId from FinalFile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Presized to the row count. With an empty table the loop never runs and an
                    // empty list is returned, not null.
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

    @Override
    public Object getAllFinalFiles(Continuation<? super List<FinalFile>> continuation) {
        final String _sql = "select * from FinalFile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<FinalFile>>() {
            @Override
            public List<FinalFile> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    // Rows are added in cursor order; the query has no ORDER BY, so the order is
                    // whatever SQLite yields.
                    final List<FinalFile> _result = new ArrayList<FinalFile>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FinalFile _item;
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final String _tmpMessageId;
                        if (_cursor.isNull(_cursorIndexOfMessageId)) {
                            _tmpMessageId = null;
                        } else {
                            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        }
                        _item = new FinalFile(_tmpFileName,_tmpMessageId);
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
    public Object deleteFiles(final List<String> filesNames,
                              Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The IN list needs one ? per name, so the SQL is built at call time. For three
                // names it reads delete from FinalFile where fileName in (?,?,?). The statement is
                // compiled afresh on each call.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("delete from FinalFile where fileName in (");
                final int _inputSize = filesNames.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
                // Names bind in list order starting at 1, so each value lines up with its
                // placeholder; a null entry binds NULL, which matches no row.
                int _argIndex = 1;
                for (String _item : filesNames) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex ++;
                }
                // Every row whose fileName is listed is removed, so several messages sharing one
                // name all go at once; the affected-row count returned is discarded.
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list because no FinalFile column needs a type converter; the database's
     * converter map reads this for FinalFilesDAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
