/*
 * Implements the Room database for the note and pendingUpload tables. It creates each DAO lazily,
 * clears both tables, and builds the open helper and invalidation tracker that Room asks for when
 * the database is built. The static accessors let other classes reach protected RoomDatabase
 * state, such as the DatabaseOpenDelegate that is handed this instance.
 */
package app.fenberen.commondb;

import app.fenberen.data.NoteDao;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.fenberen.commondb.DatabaseOpenDelegate;

import upload.PendingUploadDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FenberenDatabase_Impl extends FenberenDatabase {
    /**
     * Both DAO fields start null and are set once, under the instance lock, by their getters;
     * volatile makes the set value visible to threads that skip the lock.
     */
    public volatile NoteDao _noteDao;
    public volatile PendingUploadDao _pendingUploadDao;

    // Static accessors to the protected RoomDatabase state.
    public static List getCallbacks(FenberenDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(FenberenDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(FenberenDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final NoteDao getNoteDao() {
        NoteDao noteDao;
        // Fast path with no lock; the second null check inside the lock stops two threads from
        // each building a DAO.
        if (this._noteDao != null) {
            return this._noteDao;
        }
        synchronized (this) {
            if (this._noteDao == null) {
                this._noteDao = new NoteDao(this);
            }
            noteDao = this._noteDao;
        }
        return noteDao;
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together or not at all.
            super.beginTransaction();
            db.execSQL("DELETE FROM `note`");
            db.execSQL("DELETE FROM `pendingUpload`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so the deleted pages reach the main file
            // before any VACUUM.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this is skipped when an outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Watches both tables for changes; the empty maps mean there are no shadow tables and no
        // views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "note", "pendingUpload");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new DatabaseOpenDelegate(this), "3c57aecdd5f52d51f286412a16b45ea0", "0fe8e5fe61e6260649fb4ce66b774758");
        // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery.
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, openHelperCallback, false, false));
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // No auto-migrations exist, which fits schema version 1.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Each DAO maps to an empty list, so neither requires a type converter.
        hashMap.put(NoteDao.class, Collections.emptyList());
        hashMap.put(PendingUploadDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final PendingUploadDao getPendingUploadDao() {
        PendingUploadDao pendingUploadDao;
        if (this._pendingUploadDao != null) {
            return this._pendingUploadDao;
        }
        synchronized (this) {
            if (this._pendingUploadDao == null) {
                this._pendingUploadDao = new PendingUploadDao(this);
            }
            pendingUploadDao = this._pendingUploadDao;
        }
        return pendingUploadDao;
    }
}
