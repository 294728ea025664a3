/*
 * Performs one write of a single NoteEntity through its NoteDao when call() runs and returns Unit:
 * action 0 inserts it with the insert adapter, action 1 deletes by the note's id, and every other
 * action updates it through the update adapter. Each branch works inside a transaction that
 * commits only when the write returns normally, and wraps the work in a Sentry child span when a
 * parent span exists, finishing it in finally. The delete and update branches acquire their pooled
 * statement inside the transaction and release it before committing.
 */
package app.fenberen.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class NoteWriteTask implements Callable {
    /**
     * 0 inserts, 1 deletes; any other value falls through to the update.
     */
    public final int action;
    public final NoteDao dao;
    public final NoteEntity note;

    /**
     * Takes the DAO, the note, then the action code, in that order.
     */
    public NoteWriteTask(NoteDao noteDao, NoteEntity noteEntity, int action) {
        this.action = action;
        this.dao = noteDao;
        this.note = noteEntity;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.action) {
            case 0: {
                ISpan child;
                Unit unit;
                ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    child = parent.startChild("db.sql.room", "app.fenberen.notes.db.NotesDao");
                } else {
                    child = null;
                }
                NoteDao noteDao = this.dao;
                RoomDatabase db = noteDao.db;
                db.beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the insert back.
                    noteDao.insertAdapter.insert(this.note);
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
            case 1: {
                ISpan child;
                Unit unit;
                ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    child = parent.startChild("db.sql.room", "app.fenberen.notes.db.NotesDao");
                } else {
                    child = null;
                }
                NoteDao noteDao = this.dao;
                RoomDatabase db = noteDao.db;
                db.beginTransaction();
                try {
                    SharedSQLiteStatement deleteStatement = noteDao.deleteStatement;
                    NoteEntity noteEntity = this.note;
                    // Acquired inside the transaction, so the statement is already released by the
                    // time endTransaction runs.
                    SupportSQLiteStatement statement = deleteStatement.acquire();
                    try {
                        // Only the note's id is bound, as parameter 1; its other fields play no
                        // part in the delete.
                        statement.bindString(1, noteEntity.getId());
                        statement.execute();
                    } finally {
                        // Released in its own finally so a failing execute still returns the
                        // statement before the outer finally ends the transaction.
                        deleteStatement.release(statement);
                    }
                    // Reached only if execute succeeded; otherwise the delete is rolled back.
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
                    child = parent.startChild("db.sql.room", "app.fenberen.notes.db.NotesDao");
                } else {
                    child = null;
                }
                NoteDao noteDao = this.dao;
                RoomDatabase db = noteDao.db;
                db.beginTransaction();
                try {
                    NoteUpdateAdapter updateAdapter = noteDao.updateAdapter;
                    NoteEntity noteEntity = this.note;
                    SupportSQLiteStatement statement = updateAdapter.acquire();
                    try {
                        // The update adapter fills the statement from the note before it is
                        // executed.
                        updateAdapter.bind(statement, noteEntity);
                        statement.execute();
                    } finally {
                        updateAdapter.release(statement);
                    }
                    db.setTransactionSuccessful();
                    if (child != null) {
                        child.setStatus(SpanStatus.OK);
                        unit = Unit.INSTANCE;
                    } else {
                        unit = Unit.INSTANCE;
                    }
                    return unit;
                } finally {
                    // endTransaction runs whether or not the write succeeded; the span is finished
                    // afterwards so it covers the commit or rollback.
                    db.endTransaction();
                    if (child != null) {
                        child.finish();
                    }
                }
            }
        }
    }
}
