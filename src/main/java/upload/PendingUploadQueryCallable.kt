/*
 * Runs a Room query on dao.db and turns the rows into PendingUploadEntity values: mode 0 returns
 * the first row or null, and any other mode returns every row as a list. Each call opens a Sentry
 * child span when a span is current, looks up the column indexes by name, copies the columns into
 * entities, and closes the cursor and finishes the span in finally. The modes differ in who
 * releases query: mode 0 releases it at the end of call, while mode 1 leaves that to finalize.
 */
package upload

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import io.sentry.Sentry
import kotlinx.datetime.Instant
import java.io.File
import java.util.concurrent.Callable

/**
 * dao is used only for its db, query is the statement to run, and mode picks both the result shape
 * in call and the release rule in finalize.
 */
class PendingUploadQueryCallable(
    val dao: PendingUploadDao,
    val query: RoomSQLiteQuery,
    val mode: Int,
) : Callable<Any?> {
    /**
     * The result type depends on mode: a nullable PendingUploadEntity for 0 and an ArrayList of
     * them otherwise, so callers must cast according to the mode they built this with.
     */
    override fun call(): Any? =
        when (mode) {
            0 -> {
                // Sentry.getSpan returns null when no span is active; then _span is null too,
                // every _span?.finish() below does nothing, and the query still runs without
                // tracing.
                val _parence = Sentry.getSpan()
                val _span = _parence?.startChild("db.sql.room", "app.fenberen.upload.db.PendingUploadsDao") 

                // Runs the statement on dao.db with no cancellation signal and returns a cursor
                // positioned before the first row.
                val cursor = query(dao.db, query, false, null)
                val _result =
                    try {
                        // getColumnIndexOrThrow throws when a column name is absent from the
                        // result; because this is inside try, the cursor is still closed, the span
                        // finished and query released.
                        val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
                        val _cursorIndexOfPath = getColumnIndexOrThrow(cursor, "path")
                        val _cursorIndexOfOriginalFilename =
                            getColumnIndexOrThrow(cursor, "originalFilename")
                        val _cursorIndexOfMimeType = getColumnIndexOrThrow(cursor, "mimeType")
                        val _cursorIndexOfLanguage = getColumnIndexOrThrow(cursor, "language")
                        val _cursorIndexOfSource = getColumnIndexOrThrow(cursor, "source")
                        val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                        val _cursorIndexOfFolderId = getColumnIndexOrThrow(cursor, "folderId")
                        val _entity: PendingUploadEntity?
                        if (cursor.moveToFirst()) {
                            val _tmpId: String
                            _tmpId = cursor.getString(_cursorIndexOfId)
                            val _tmpPath: File
                            val _tmp: String
                            _tmp = cursor.getString(_cursorIndexOfPath)
                            // path is stored as text and rebuilt as a File; nothing here checks
                            // that the file exists.
                            _tmpPath = File(_tmp)
                            val _tmpOriginalFilename: String?
                            if (cursor.isNull(_cursorIndexOfOriginalFilename)) {
                                _tmpOriginalFilename = null
                            } else {
                                _tmpOriginalFilename = cursor.getString(_cursorIndexOfOriginalFilename)
                            }
                            val _tmpMimeType: String?
                            if (cursor.isNull(_cursorIndexOfMimeType)) {
                                _tmpMimeType = null
                            } else {
                                _tmpMimeType = cursor.getString(_cursorIndexOfMimeType)
                            }
                            val _tmpLanguage: String
                            _tmpLanguage = cursor.getString(_cursorIndexOfLanguage)
                            val _tmpSource: String
                            _tmpSource = cursor.getString(_cursorIndexOfSource)
                            val _tmpCreatedAt: Instant
                            val _tmp_1: Long
                            _tmp_1 = cursor.getLong(_cursorIndexOfCreatedAt)
                            // createdAt is stored as epoch milliseconds, so a stored 1500 becomes
                            // an Instant 1.5 seconds after the epoch.
                            _tmpCreatedAt = Instant.fromEpochMilliseconds(_tmp_1)
                            val _tmpFolderId: String?
                            if (cursor.isNull(_cursorIndexOfFolderId)) {
                                _tmpFolderId = null
                            } else {
                                _tmpFolderId = cursor.getString(_cursorIndexOfFolderId)
                            }
                            _entity =
                                PendingUploadEntity(
                                    _tmpId,
                                    _tmpPath,
                                    _tmpOriginalFilename,
                                    _tmpMimeType,
                                    _tmpLanguage,
                                    _tmpSource,
                                    _tmpCreatedAt,
                                    _tmpFolderId,
                                )
                        } else {
                            _entity = null
                        }
                        _entity
                    } finally {
                        // Runs on success and on any exception: closing the cursor frees its rows,
                        // and release hands query back to Room, so in mode 0 query is no longer
                        // held after the first call.
                        cursor.close()
                        _span?.finish()
                        query.release()
                    }

                _result
            }
    
            else -> {
                val _parence = Sentry.getSpan()
                val _span = _parence?.startChild("db.sql.room", "app.fenberen.upload.db.PendingUploadsDao") 

                val cursor = query(dao.db, query, false, null)
                val _result =
                    try {
                        val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
                        val _cursorIndexOfPath = getColumnIndexOrThrow(cursor, "path")
                        val _cursorIndexOfOriginalFilename =
                            getColumnIndexOrThrow(cursor, "originalFilename")
                        val _cursorIndexOfMimeType = getColumnIndexOrThrow(cursor, "mimeType")
                        val _cursorIndexOfLanguage = getColumnIndexOrThrow(cursor, "language")
                        val _cursorIndexOfSource = getColumnIndexOrThrow(cursor, "source")
                        val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(cursor, "createdAt")
                        val _cursorIndexOfFolderId = getColumnIndexOrThrow(cursor, "folderId")
                        // The list is sized to the row count up front, and moveToNext, starting
                        // before the first row, visits each row once, so an empty result gives an
                        // empty list, never null.
                        val _list = ArrayList<PendingUploadEntity>(cursor.getCount())
                        while (cursor.moveToNext()) {
                            val _item: PendingUploadEntity
                            val _tmpId: String
                            _tmpId = cursor.getString(_cursorIndexOfId)
                            val _tmpPath: File
                            val _tmp_1: String
                            _tmp_1 = cursor.getString(_cursorIndexOfPath)
                            _tmpPath = File(_tmp_1)
                            val _tmpOriginalFilename: String?
                            if (cursor.isNull(_cursorIndexOfOriginalFilename)) {
                                _tmpOriginalFilename = null
                            } else {
                                _tmpOriginalFilename = cursor.getString(_cursorIndexOfOriginalFilename)
                            }
                            val _tmpMimeType: String?
                            if (cursor.isNull(_cursorIndexOfMimeType)) {
                                _tmpMimeType = null
                            } else {
                                _tmpMimeType = cursor.getString(_cursorIndexOfMimeType)
                            }
                            val _tmpLanguage: String
                            _tmpLanguage = cursor.getString(_cursorIndexOfLanguage)
                            val _tmpSource: String
                            _tmpSource = cursor.getString(_cursorIndexOfSource)
                            val _tmpCreatedAt: Instant
                            val _tmp_3: Long
                            _tmp_3 = cursor.getLong(_cursorIndexOfCreatedAt)
                            _tmpCreatedAt = Instant.fromEpochMilliseconds(_tmp_3)
                            val _tmpFolderId: String?
                            if (cursor.isNull(_cursorIndexOfFolderId)) {
                                _tmpFolderId = null
                            } else {
                                _tmpFolderId = cursor.getString(_cursorIndexOfFolderId)
                            }
                            _item =
                                PendingUploadEntity(
                                    _tmpId,
                                    _tmpPath,
                                    _tmpOriginalFilename,
                                    _tmpMimeType,
                                    _tmpLanguage,
                                    _tmpSource,
                                    _tmpCreatedAt,
                                    _tmpFolderId,
                                )
                            _list.add(_item)
                        }
                        _list
                    } finally {
                        // Unlike mode 0, query is not released here; when mode is 1, finalize
                        // releases it.
                        cursor.close()
                        _span?.finish()
                    }

                _result
            }
        } 

    // the list query keeps its statement until this callable is collected
    protected fun finalize() {
        // Mode 0 already released query at the end of call, so it does nothing here, and modes
        // other than 0 and 1 release nothing either.
        when (this.mode) {
            0 -> {}
            1 -> {
                this.query.release()
            }
        }
    }
}
