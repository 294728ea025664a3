/*
 * Reads notes with a prepared Room query and turns cursor rows into NoteEntity objects: mode 0
 * returns every row as an ArrayList, and any other mode returns the first row only, or null when
 * there is none. Both branches look up all twenty columns by name before reading, map nullable
 * columns through isNull checks, and convert createdAt from epoch milliseconds to an Instant. When
 * Sentry has a current span, a child span wraps the read and is finished with the cursor in a
 * finally block. Within this class the query is released only in finalize, not after call().
 */
package app.fenberen.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import io.sentry.ISpan;
import io.sentry.Sentry;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.datetime.Instant;

public final class NotesQuery implements Callable {
    /**
     * 0 selects the list read; any other value selects the single-row read.
     */
    public final int mode;
    /**
     * Held for the object's lifetime and released in finalize, so call() never releases it itself.
     */
    public final RoomSQLiteQuery query;
    public final NoteDao dao;

    /**
     * Arguments are the DAO, the query, then the mode.
     */
    public NotesQuery(NoteDao noteDao, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.dao = noteDao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Both cases release the query, so the mode makes no difference here.
        switch (this.mode) {
            case 0:
                this.query.release();
                break;
            default:
                this.query.release();
                break;
        }
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.mode) {
            case 0: {
                ISpan child;
                List list;
                ISpan parent = Sentry.getSpan();
                // With no parent from Sentry.getSpan(), no child is opened, and the finally block
                // skips child.finish().
                if (parent != null) {
                    child = parent.startChild("db.sql.room", "app.fenberen.notes.db.NotesDao");
                } else {
                    child = null;
                }
                // Opened before the try, so the finally block only closes a cursor that was
                // actually returned.
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    // Indexes are resolved once, before any row is read; a result lacking any of
                    // these twenty columns throws here and the finally block still closes the
                    // cursor.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int detectedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detectedLanguage");
                    int durationInSecsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationInSecs");
                    int transcriptionTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transcriptionText");
                    int markdownTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markdownText");
                    int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int folderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
                    int emojiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emoji");
                    int flashcardsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flashcards");
                    int quizQuestionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quizQuestions");
                    int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int urlTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlType");
                    int cloudflarePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cloudflarePath");
                    int sourceUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceUrl");
                    int privacyStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "privacyStatus");
                    // Sized to the row count up front; an empty result gives an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // A new cursor sits before the first row, so moveToNext visits every row,
                    // including the first.
                    while (cursor.moveToNext()) {
                        // id, createdAt, userId, detectedLanguage, transcriptionText, flashcards,
                        // quizQuestions and status are read without an isNull check; the remaining
                        // columns map SQL NULL to Java null.
                        String id = cursor.getString(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        long createdAtMillis = cursor.getLong(createdAtIndex);
                        // createdAt is stored as epoch milliseconds: a stored 1500 becomes an
                        // Instant 1.5 seconds after the epoch.
                        Instant createdAt = Instant.Companion.fromEpochMilliseconds(createdAtMillis);
                        String userId = cursor.getString(userIdIndex);
                        String detectedLanguage = cursor.getString(detectedLanguageIndex);
                        // Boxed so a NULL duration stays null instead of going through getDouble;
                        // a stored 92.5 becomes Double 92.5.
                        Double durationInSecs = cursor.isNull(durationInSecsIndex) ? null : Double.valueOf(cursor.getDouble(durationInSecsIndex));
                        String transcriptionText = cursor.getString(transcriptionTextIndex);
                        String markdownText = cursor.isNull(markdownTextIndex) ? null : cursor.getString(markdownTextIndex);
                        String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                        String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                        String folderId = cursor.isNull(folderIdIndex) ? null : cursor.getString(folderIdIndex);
                        String emoji = cursor.isNull(emojiIndex) ? null : cursor.getString(emojiIndex);
                        // flashcards and quizQuestions come back as raw strings; nothing here
                        // parses their contents.
                        String flashcards = cursor.getString(flashcardsIndex);
                        String quizQuestions = cursor.getString(quizQuestionsIndex);
                        String errorMessage = cursor.isNull(errorMessageIndex) ? null : cursor.getString(errorMessageIndex);
                        String status = cursor.getString(statusIndex);
                        String urlType = cursor.isNull(urlTypeIndex) ? null : cursor.getString(urlTypeIndex);
                        String cloudflarePath = cursor.isNull(cloudflarePathIndex) ? null : cursor.getString(cloudflarePathIndex);
                        String sourceUrl = cursor.isNull(sourceUrlIndex) ? null : cursor.getString(sourceUrlIndex);
                        String privacyStatus = cursor.isNull(privacyStatusIndex) ? null : cursor.getString(privacyStatusIndex);
                        // Arguments follow the NoteEntity constructor's order, which matches the
                        // column lookups above; swapping two of the many String arguments would
                        // still compile but put data in the wrong field.
                        arrayList.add(new NoteEntity(id, title, createdAt, userId, detectedLanguage, durationInSecs, transcriptionText, markdownText, sessionId, source, folderId, emoji, flashcards, quizQuestions, errorMessage, status, urlType, cloudflarePath, sourceUrl, privacyStatus));
                    }
                    // Assigned inside try and returned after finally, so the list is only handed
                    // out once the cursor is closed.
                    list = arrayList;
                } finally {
                    // Runs on success and on any mapping failure, so the cursor is closed before
                    // the list is returned or the exception leaves.
                    cursor.close();
                    if (child != null) {
                        // Finished after the cursor closes, so the span also covers the close.
                        child.finish();
                    }
                }
                return list;
            }
            // Any mode other than 0 reads at most one note.
            default: {
                ISpan child;
                NoteEntity noteEntity;
                // As in the list branch, no child span is started unless Sentry reports a current
                // span.
                ISpan parent = Sentry.getSpan();
                if (parent != null) {
                    child = parent.startChild("db.sql.room", "app.fenberen.notes.db.NotesDao");
                } else {
                    child = null;
                }
                // The query object is reused as-is; it is not released after this read.
                Cursor cursor = DBUtil.query(this.dao.db, this.query, false, null);
                try {
                    // Looked up by name on each call, so the query may return its columns in any
                    // order.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int detectedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detectedLanguage");
                    int durationInSecsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationInSecs");
                    int transcriptionTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transcriptionText");
                    int markdownTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markdownText");
                    int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
                    int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
                    int folderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folderId");
                    int emojiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "emoji");
                    int flashcardsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flashcards");
                    int quizQuestionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quizQuestions");
                    int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int urlTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "urlType");
                    int cloudflarePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cloudflarePath");
                    int sourceUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceUrl");
                    int privacyStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "privacyStatus");
                    // Only the first row is mapped; extra rows are ignored and an empty result
                    // yields null.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(idIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        // Same millisecond conversion as the list branch, so both reads give
                        // identical Instants for one row.
                        long createdAtMillis = cursor.getLong(createdAtIndex);
                        Instant createdAt = Instant.Companion.fromEpochMilliseconds(createdAtMillis);
                        String userId = cursor.getString(userIdIndex);
                        String detectedLanguage = cursor.getString(detectedLanguageIndex);
                        Double durationInSecs = cursor.isNull(durationInSecsIndex) ? null : Double.valueOf(cursor.getDouble(durationInSecsIndex));
                        String transcriptionText = cursor.getString(transcriptionTextIndex);
                        String markdownText = cursor.isNull(markdownTextIndex) ? null : cursor.getString(markdownTextIndex);
                        String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                        String source = cursor.isNull(sourceIndex) ? null : cursor.getString(sourceIndex);
                        String folderId = cursor.isNull(folderIdIndex) ? null : cursor.getString(folderIdIndex);
                        String emoji = cursor.isNull(emojiIndex) ? null : cursor.getString(emojiIndex);
                        String flashcards = cursor.getString(flashcardsIndex);
                        String quizQuestions = cursor.getString(quizQuestionsIndex);
                        String errorMessage = cursor.isNull(errorMessageIndex) ? null : cursor.getString(errorMessageIndex);
                        String status = cursor.getString(statusIndex);
                        String urlType = cursor.isNull(urlTypeIndex) ? null : cursor.getString(urlTypeIndex);
                        String cloudflarePath = cursor.isNull(cloudflarePathIndex) ? null : cursor.getString(cloudflarePathIndex);
                        String sourceUrl = cursor.isNull(sourceUrlIndex) ? null : cursor.getString(sourceUrlIndex);
                        String privacyStatus = cursor.isNull(privacyStatusIndex) ? null : cursor.getString(privacyStatusIndex);
                        // Built with the same argument order as the list branch; a change to
                        // NoteEntity's fields must be made in both places.
                        noteEntity = new NoteEntity(id, title, createdAt, userId, detectedLanguage, durationInSecs, transcriptionText, markdownText, sessionId, source, folderId, emoji, flashcards, quizQuestions, errorMessage, status, urlType, cloudflarePath, sourceUrl, privacyStatus);
                    } else {
                        noteEntity = null;
                    }
                    // Returning inside try still runs the finally block, which closes the cursor
                    // and finishes the span before the caller gets the note.
                    return noteEntity;
                } finally {
                    cursor.close();
                    if (child != null) {
                        child.finish();
                    }
                }
            }
        }
    }
}
