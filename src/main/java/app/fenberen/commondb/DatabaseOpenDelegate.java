/*
 * Describes the database schema to Room's open helper. RoomOpenHelper calls createAllTables and
 * onCreate for a new file, and dropAllTables on a destructive migration. It calls the pre- and
 * post-migrate hooks around migrations and onValidateSchema to compare the tables on disk with the
 * expected ones. onOpen runs on every open. onCreate, onOpen and dropAllTables also pass their
 * event to the RoomDatabase.Callback list held by FenberenDatabase_Impl.
 */
package app.fenberen.commondb;

import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Open-helper delegate of FenberenDatabase_Impl: creates, drops and validates the note and
 * pendingUpload tables (schema version 1) and runs the database callbacks.
 */
public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * The database whose callbacks are forwarded and on which onOpen installs the open SQLite
     * handle.
     */
    public final FenberenDatabase_Impl database;

    public DatabaseOpenDelegate(FenberenDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Nullability here must match the notNull flags in onValidateSchema exactly. IF NOT EXISTS
        // leaves an existing table as it is.
        db.execSQL("CREATE TABLE IF NOT EXISTS `note` (`id` TEXT NOT NULL, `title` TEXT, `createdAt` INTEGER NOT NULL, `userId` TEXT NOT NULL, `detectedLanguage` TEXT NOT NULL, `durationInSecs` REAL, `transcriptionText` TEXT NOT NULL, `markdownText` TEXT, `sessionId` TEXT, `source` TEXT, `folderId` TEXT, `emoji` TEXT, `flashcards` TEXT NOT NULL, `quizQuestions` TEXT NOT NULL, `errorMessage` TEXT, `status` TEXT NOT NULL, `urlType` TEXT, `cloudflarePath` TEXT, `sourceUrl` TEXT, `privacyStatus` TEXT, PRIMARY KEY(`id`))");
        // Only id is the primary key, and no indices or foreign keys are declared, which matches
        // the empty sets in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pendingUpload` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `originalFilename` TEXT, `mimeType` TEXT, `language` TEXT NOT NULL, `source` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `folderId` TEXT, PRIMARY KEY(`id`))");
        // Creates Room's bookkeeping table and inserts the fixed string below into it through
        // Room's own insert query.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery("3c57aecdd5f52d51f286412a16b45ea0"));
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Both tables are dropped before the callbacks are told, so onDestructiveMigration sees
        // neither of them.
        db.execSQL("DROP TABLE IF EXISTS `note`");
        db.execSQL("DROP TABLE IF EXISTS `pendingUpload`");
        List callbacks = FenberenDatabase_Impl.getCallbacks(this.database);
        // A null callback list is skipped, and the same guard recurs in onCreate and onOpen.
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        List callbacks = FenberenDatabase_Impl.getCallbacks(this.database);
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored first, so the invalidation tracker and the onOpen callbacks run
        // against an installed database.
        FenberenDatabase_Impl.setDatabase(this.database, db);
        // The invalidation tracker is what tells observing queries, such as DAO calls that return
        // Flow, when these tables change.
        FenberenDatabase_Impl.initInvalidationTracker(this.database, db);
        List callbacks = FenberenDatabase_Impl.getCallbacks(this.database);
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are cleared before migrations alter tables. This schema has no
        // FTS tables, so onPostMigrate recreates nothing.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape of note: 20 columns, matching the map's size. Each Column gives the name,
        // SQL type, NOT NULL flag, primary key position (1 for id, 0 otherwise), no default value,
        // and entity origin.
        HashMap<String, TableInfo.Column> noteColumns = new HashMap<>(20);
        noteColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("detectedLanguage", new TableInfo.Column("detectedLanguage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("durationInSecs", new TableInfo.Column("durationInSecs", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("transcriptionText", new TableInfo.Column("transcriptionText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("markdownText", new TableInfo.Column("markdownText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("folderId", new TableInfo.Column("folderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("emoji", new TableInfo.Column("emoji", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("flashcards", new TableInfo.Column("flashcards", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("quizQuestions", new TableInfo.Column("quizQuestions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("urlType", new TableInfo.Column("urlType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("cloudflarePath", new TableInfo.Column("cloudflarePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("sourceUrl", new TableInfo.Column("sourceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        noteColumns.put("privacyStatus", new TableInfo.Column("privacyStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two empty sets state that note has no foreign keys and no indices.
        TableInfo noteInfo = new TableInfo("note", noteColumns, new HashSet<>(0), new HashSet<>(0));
        // TableInfo.read inspects the table as it exists in the file. Equality compares name,
        // columns, foreign keys and indices.
        TableInfo noteExisting = TableInfo.read(db, "note");
        if (!noteInfo.equals(noteExisting)) {
            // A false result makes RoomOpenHelper reject the open with this text. For example, a
            // file whose note.title was created NOT NULL reads back with notNull true and fails
            // here.
            return new RoomOpenHelper.ValidationResult(false, "note(app.fenberen.data.NoteEntity).\n Expected:\n" + noteInfo + "\n Found:\n" + noteExisting);
        }
        // pendingUpload is checked the same way across its 8 columns, with id as the only primary
        // key column.
        HashMap<String, TableInfo.Column> uploadColumns = new HashMap<>(8);
        uploadColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        uploadColumns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        uploadColumns.put("originalFilename", new TableInfo.Column("originalFilename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        uploadColumns.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        uploadColumns.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        uploadColumns.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        uploadColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        uploadColumns.put("folderId", new TableInfo.Column("folderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo uploadInfo = new TableInfo("pendingUpload", uploadColumns, new HashSet<>(0), new HashSet<>(0));
        TableInfo uploadExisting = TableInfo.read(db, "pendingUpload");
        if (!uploadInfo.equals(uploadExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "pendingUpload(upload.PendingUploadEntity).\n Expected:\n" + uploadInfo + "\n Found:\n" + uploadExisting);
        }
        // The open proceeds only when both tables match. Other tables in the file are not checked.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
