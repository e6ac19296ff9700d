/*
 * Defines the schema of version 7 of a database holding ReceivedWAMessage, FinalFile and
 * SenderName tables, and hands out one DAO for each. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops and validates the three tables and forwards lifecycle events to
 * registered callbacks. The helper itself comes from the configuration's SQLite factory. The
 * invalidation tracker watches the same three table names, so observers learn of writes to them.
 * DAOs are created lazily with double-checked locking on volatile fields, so each getter hands
 * back a single instance for the life of this object.
 */
package com.taldelia.waagent.features.removedFeature.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taldelia.waagent.models.SendersNamesDao;
import com.taldelia.waagent.models.SendersNamesDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WAMessagesDatabase_Impl extends WAMessagesDatabase {
    /**
     * volatile so that a DAO assigned inside the synchronized block is seen fully built by threads
     * taking the unlocked fast path in its getter.
     */
    private volatile WAMessagesDAO _wAMessagesDAO;

    private volatile FinalFilesDAO _finalFilesDAO;

    private volatile SendersNamesDao _sendersNamesDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 7 is the schema version. The two hash strings passed at the end of this call are the
        // identity hashes RoomOpenHelper compares with the one stored in the database file, to
        // spot a schema change made without a version change.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types, NOT NULL flags and the primary key here must match the
                // expectations in onValidateSchema exactly, or opening an existing file reports a
                // mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ReceivedWAMessage` (`id` TEXT NOT NULL, `sender` TEXT NOT NULL, `senderForGroup` TEXT, `isFinalMessage` INTEGER NOT NULL, `deletingTime` INTEGER, `postingTime` INTEGER NOT NULL, `limitKey` INTEGER, `senderBitmapString` TEXT, `showTime` INTEGER, `message` TEXT NOT NULL, `messageForGroup` TEXT, `groupName` TEXT, `isGroupMessage` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `category` TEXT, `hasAFile` INTEGER NOT NULL, `arrayAsString` TEXT, `arrayAsIDs` TEXT, `isMonitored` INTEGER NOT NULL, `isReplacement` INTEGER NOT NULL, `fileName` TEXT, `documentFileType` TEXT, `savingTime` INTEGER, PRIMARY KEY(`id`))");
                // onValidateSchema expects an index with exactly this name and unique flag on id,
                // so renaming or dropping it breaks validation.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ReceivedWAMessage_id` ON `ReceivedWAMessage` (`id`)");
                // messageId is the primary key, so a message maps to at most one file while the
                // same fileName may appear for several messages.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FinalFile` (`fileName` TEXT NOT NULL, `messageId` TEXT NOT NULL, PRIMARY KEY(`messageId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SenderName` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
                // Row 42 of room_master_table stores the identity hash that later opens compare
                // against the value passed to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd2d2e47520b85da98f5b3f0a5c8f04f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration: all three tables and their data are dropped,
                // then each callback is told through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `ReceivedWAMessage`");
                _db.execSQL("DROP TABLE IF EXISTS `FinalFile`");
                _db.execSQL("DROP TABLE IF EXISTS `SenderName`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened handle is stored and the invalidation tracker is set up on it before
                // any callback runs, so callbacks already see a working database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column takes a name, SQL type, not-null flag, primary key position, default
                // value and origin. Position 1 marks the single primary key column, and 0 marks an
                // ordinary column.
                final HashMap<String, TableInfo.Column> _columnsReceivedWAMessage = new HashMap<String, TableInfo.Column>(23);
                _columnsReceivedWAMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsReceivedWAMessage.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, 1));
                _columnsReceivedWAMessage.put("senderForGroup", new TableInfo.Column("senderForGroup", "TEXT", false, 0, null, 1));
                _columnsReceivedWAMessage.put("isFinalMessage", new TableInfo.Column("isFinalMessage", "INTEGER", true, 0, null, 1));
                _columnsReceivedWAMessage.put("deletingTime", new TableInfo.Column("deletingTime", "INTEGER", false, 0, null, 1));
                _columnsReceivedWAMessage.put("postingTime", new TableInfo.Column("postingTime", "INTEGER", true, 0, null, 1));
                _columnsReceivedWAMessage.put("limitKey", new TableInfo.Column("limitKey", "INTEGER", false, 0, null, 1));
                _columnsReceivedWAMessage.put("senderBitmapString", new TableInfo.Column("senderBitmapString", "TEXT", false, 0, null, 1));
                _columnsReceivedWAMessage.put("showTime", new TableInfo.Column("showTime", "INTEGER", false, 0, null, 1));
                _columnsReceivedWAMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsReceivedWAMessage.put("messageForGroup", new TableInfo.Column("messageForGroup", "TEXT", false, 0, null, 1));
                _columnsReceivedWAMessage.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                _columnsReceivedWAMessage.put("isGroupMessage", new TableInfo.Column("isGroupMessage", "INTEGER", true, 0, null, 1));
                _columnsReceivedWAMessage.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                _columnsReceivedWAMessage.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                _columnsReceivedWAMessage.put("hasAFile", new TableInfo.Column("hasAFile", "INTEGER", true, 0, null, 1));
                _columnsReceivedWAMessage.put("arrayAsString", new TableInfo.Column("arrayAsString", "TEXT", false, 0, null, 1));
                _columnsReceivedWAMessage.put("arrayAsIDs", new TableInfo.Column("arrayAsIDs", "TEXT", false, 0, null, 1));
                _columnsReceivedWAMessage.put("isMonitored", new TableInfo.Column("isMonitored", "INTEGER", true, 0, null, 1));
                _columnsReceivedWAMessage.put("isReplacement", new TableInfo.Column("isReplacement", "INTEGER", true, 0, null, 1));
                _columnsReceivedWAMessage.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsReceivedWAMessage.put("documentFileType", new TableInfo.Column("documentFileType", "TEXT", false, 0, null, 1));
                _columnsReceivedWAMessage.put("savingTime", new TableInfo.Column("savingTime", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReceivedWAMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReceivedWAMessage = new HashSet<TableInfo.Index>(1);
                _indicesReceivedWAMessage.add(new TableInfo.Index("index_ReceivedWAMessage_id", true, Arrays.asList("id")));
                final TableInfo _infoReceivedWAMessage = new TableInfo("ReceivedWAMessage", _columnsReceivedWAMessage, _foreignKeysReceivedWAMessage, _indicesReceivedWAMessage);
                // TableInfo.read inspects the live table. Any difference in columns, types,
                // nullability, keys or indices makes equals false, and opening fails with the
                // expected and found descriptions in the message.
                final TableInfo _existingReceivedWAMessage = TableInfo.read(_db, "ReceivedWAMessage");
                if (! _infoReceivedWAMessage.equals(_existingReceivedWAMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "ReceivedWAMessage(com.taldelia.waagent.models.ReceivedWAMessage).\n"
                            + " Expected:\n" + _infoReceivedWAMessage + "\n"
                            + " Found:\n" + _existingReceivedWAMessage);
                }
                // FinalFile has no index besides its primary key, so the expected index set is
                // empty. Its two columns must be NOT NULL, with messageId at key position 1.
                final HashMap<String, TableInfo.Column> _columnsFinalFile = new HashMap<String, TableInfo.Column>(2);
                _columnsFinalFile.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                _columnsFinalFile.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFinalFile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFinalFile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFinalFile = new TableInfo("FinalFile", _columnsFinalFile, _foreignKeysFinalFile, _indicesFinalFile);
                final TableInfo _existingFinalFile = TableInfo.read(_db, "FinalFile");
                if (! _infoFinalFile.equals(_existingFinalFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "FinalFile(com.taldelia.waagent.models.FinalFile).\n"
                            + " Expected:\n" + _infoFinalFile + "\n"
                            + " Found:\n" + _existingFinalFile);
                }
                // SenderName is a single TEXT column that is also its primary key, so a name can
                // be stored only once.
                final HashMap<String, TableInfo.Column> _columnsSenderName = new HashMap<String, TableInfo.Column>(1);
                _columnsSenderName.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSenderName = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSenderName = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSenderName = new TableInfo("SenderName", _columnsSenderName, _foreignKeysSenderName, _indicesSenderName);
                final TableInfo _existingSenderName = TableInfo.read(_db, "SenderName");
                if (! _infoSenderName.equals(_existingSenderName)) {
                    return new RoomOpenHelper.ValidationResult(false, "SenderName(com.taldelia.waagent.models.SenderName).\n"
                            + " Expected:\n" + _infoSenderName + "\n"
                            + " Found:\n" + _existingSenderName);
                }
                // Reached only when all three tables match their expected shape. The first
                // mismatch returns early, so only that table is reported.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cd2d2e47520b85da98f5b3f0a5c8f04f", "44f5f94f0ffc4f9215a814d397785a9b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so the tracker has no FTS shadow tables or views to map back to
        // base tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the listed tables are observed; a new entity table must be added here for its
        // writes to notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ReceivedWAMessage","FinalFile","SenderName");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the deletes, checkpoint and VACUUM block on disk
        // work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so either every table is emptied or, if one
            // fails, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ReceivedWAMessage`");
            _db.execSQL("DELETE FROM `FinalFile`");
            _db.execSQL("DELETE FROM `SenderName`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint runs after the transaction ends, writing the emptied state
            // back to the main file. The cursor it returns is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // on this connection is still open, for example when this method is called from within
            // one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports through
        // getRequiredConverters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(WAMessagesDAO.class, WAMessagesDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(FinalFilesDAO.class, FinalFilesDAO_Impl.getRequiredConverters());
        _typeConvertersMap.put(SendersNamesDao.class, SendersNamesDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * The fast path reads the volatile field without locking. Only early callers contend for the
     * lock, and the second null check inside it stops two threads from each building an instance.
     */
    @Override
    public WAMessagesDAO getMessagesDao() {
        if (_wAMessagesDAO != null) {
            return _wAMessagesDAO;
        } else {
            synchronized(this) {
                if(_wAMessagesDAO == null) {
                    _wAMessagesDAO = new WAMessagesDAO_Impl(this);
                }
                return _wAMessagesDAO;
            }
        }
    }

    @Override
    public FinalFilesDAO getFinalFilesDao() {
        // Same double-checked creation as getMessagesDao, locking on this database object, so all
        // DAO getters share one monitor.
        if (_finalFilesDAO != null) {
            return _finalFilesDAO;
        } else {
            synchronized(this) {
                if(_finalFilesDAO == null) {
                    _finalFilesDAO = new FinalFilesDAO_Impl(this);
                }
                return _finalFilesDAO;
            }
        }
    }

    @Override
    public SendersNamesDao getSendersNamesDao() {
        // Same double-checked pattern; SendersNamesDao_Impl receives this database, so it shares
        // its connection and transactions with the other DAOs.
        if (_sendersNamesDao != null) {
            return _sendersNamesDao;
        } else {
            synchronized(this) {
                if(_sendersNamesDao == null) {
                    _sendersNamesDao = new SendersNamesDao_Impl(this);
                }
                return _sendersNamesDao;
            }
        }
    }
}
