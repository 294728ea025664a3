/*
 * Performs one Room write when call() runs and returns Unit: task 0 inserts a List of notes
 * through the NoteDao insert adapter, task 1 inserts one PendingUploadEntity, and every other id
 * runs the PendingUploadDao delete statement with a String payload bound as parameter 1. Each
 * branch runs its write inside a database transaction that commits only if the write returns
 * normally. When Sentry has a current span, a child span described by the DAO class name wraps the
 * work and is finished in a finally block, so it closes on failure as well.
 */
package app.fenberen.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import upload.PendingUploadDao;
import upload.PendingUploadEntity;

/**
 * Runs one database operation chosen by taskId. The owner and payload types must match
 * that id, otherwise call() throws ClassCastException.
 */
public final class DbTask implements Callable {
    /**
     * Any value other than 0 or 1 falls to the delete branch, so unknown ids are not rejected.
     */
    public final int taskId;
    public final Object payload;
    public final Object owner;

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.taskId) {
            case 0: {
                ISpan child;
                Unit unit;
                // When Sentry.getSpan() gives null, child stays null and every later span call is
                // skipped.
                ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    child = parent.startChild("db.sql.room", "app.fenberen.notes.db.NotesDao");
                } else {
                    child = null;
                }
                NoteDao dao = (NoteDao) this.owner;
                RoomDatabase db = dao.db;
                // Opened before the try so the finally block's endTransaction only runs for a
                // transaction that began.
                db.beginTransaction();
                try {
                    dao.insertAdapter.insert((List) this.payload);
                    // If insert throws, this is skipped and endTransaction in the finally block
                    // rolls the batch back.
                    db.setTransactionSuccessful();
                    // Only the path with a child records SpanStatus.OK. Both paths return Unit.
                    if (child != null) {
                        child.setStatus(SpanStatus.OK);
                        unit = Unit.INSTANCE;
                    } else {
                        unit = Unit.INSTANCE;
                    }
                    return unit;
                } finally {
                    // The span is finished after endTransaction, so its duration includes the
                    // commit or rollback.
                    db.endTransaction();
                    if (child != null) {
                        child.finish();
                    }
                }
            }
            case 1: {
                ISpan child;
                Unit unit;
                ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    child = parent.startChild("db.sql.room", "app.fenberen.upload.db.PendingUploadsDao");
                } else {
                    child = null;
                }
                PendingUploadDao dao = (PendingUploadDao) this.owner;
                RoomDatabase db = dao.db;
                db.beginTransaction();
                try {
                    // The payload must be a single PendingUploadEntity here, unlike the List in
                    // task 0.
                    dao.insertAdapter.insert((PendingUploadEntity) this.payload);
                    db.setTransactionSuccessful();
                    if (child != null) {
                        child.setStatus(SpanStatus.OK);
                        unit = Unit.INSTANCE;
                    } else {
                        unit = Unit.INSTANCE;
                    }
                    return unit;
                } finally {
                    db.endTransaction();
                    if (child != null) {
                        child.finish();
                    }
                }
            }
            default: {
                ISpan child;
                Unit unit;
                ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    child = parent.startChild("db.sql.room", "app.fenberen.upload.db.PendingUploadsDao");
                } else {
                    child = null;
                }
                PendingUploadDao dao = (PendingUploadDao) this.owner;
                SharedSQLiteStatement deleteStatement = dao.deleteStatement;
                RoomDatabase db = dao.db;
                // The statement is acquired and bound outside the transaction; the outer finally
                // returns it even when beginTransaction or execute throws.
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindString(1, (String) this.payload);
                try {
                    db.beginTransaction();
                    try {
                        statement.execute();
                        db.setTransactionSuccessful();
                        if (child != null) {
                            child.setStatus(SpanStatus.OK);
                            unit = Unit.INSTANCE;
                        } else {
                            unit = Unit.INSTANCE;
                        }
                        return unit;
                    } finally {
                        db.endTransaction();
                        if (child != null) {
                            child.finish();
                        }
                    }
                } finally {
                    // Runs after the inner finally, so the statement is released only once the
                    // transaction has ended.
                    deleteStatement.release(statement);
                }
            }
        }
    }

    /**
     * Arguments arrive as owner then payload, though the fields are declared payload then owner;
     * nothing is checked until call().
     */
    public DbTask(int taskId, Object owner, Object payload) {
        this.taskId = taskId;
        this.owner = owner;
        this.payload = payload;
    }
}
