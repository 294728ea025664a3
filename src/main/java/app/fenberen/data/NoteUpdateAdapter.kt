/*
 * Binds a NoteEntity into Room's UPDATE statement for `note`. Room compiles createQuery once and
 * calls bind for each entity, and NoteDao's upsert adapter uses it when an insert meets an
 * existing id.
 */
package app.fenberen.data

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Update adapter for the `note` table: every column is rewritten from the entity, matched by id.
 */
class NoteUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<Any?>(database) {
    public override fun bind(statement: SupportSQLiteStatement, value: Any?) {
        // The adapter is typed on Any?, so anything but a NoteEntity fails here with a
        // ClassCastException.
        val noteEntity = value as NoteEntity
        statement.bindString(1, noteEntity.id)
        statement.bindStringOrNull(2, noteEntity.title)
        // createdAt is stored as epoch milliseconds: an instant 1.5 seconds after the epoch is
        // bound as 1500.
        statement.bindLong(3, noteEntity.createdAt.toEpochMilliseconds())
        statement.bindString(4, noteEntity.userId)
        statement.bindString(5, noteEntity.detectedLanguage)
        statement.bindDoubleOrNull(6, noteEntity.durationInSecs)
        statement.bindString(7, noteEntity.transcriptionText)
        statement.bindStringOrNull(8, noteEntity.markdownText)
        statement.bindStringOrNull(9, noteEntity.sessionId)
        statement.bindStringOrNull(10, noteEntity.source)
        statement.bindStringOrNull(11, noteEntity.folderId)
        statement.bindStringOrNull(12, noteEntity.emoji)
        statement.bindString(13, noteEntity.flashcards)
        statement.bindString(14, noteEntity.quizQuestions)
        statement.bindStringOrNull(15, noteEntity.errorMessage)
        statement.bindString(16, noteEntity.status)
        statement.bindStringOrNull(17, noteEntity.urlType)
        statement.bindStringOrNull(18, noteEntity.cloudflarePath)
        statement.bindStringOrNull(19, noteEntity.sourceUrl)
        statement.bindStringOrNull(20, noteEntity.privacyStatus)
        // The 21st placeholder is the WHERE id. The first twenty follow the SET column order, so
        // adding a column shifts this index and every index after the new column's place.
        statement.bindString(21, noteEntity.id)
    }

    public override fun createQuery(): String =
        "UPDATE OR ABORT `note` SET `id` = ?,`title` = ?,`createdAt` = ?,`userId` = ?,`detectedLanguage` = ?,`durationInSecs` = ?,`transcriptionText` = ?,`markdownText` = ?,`sessionId` = ?,`source` = ?,`folderId` = ?,`emoji` = ?,`flashcards` = ?,`quizQuestions` = ?,`errorMessage` = ?,`status` = ?,`urlType` = ?,`cloudflarePath` = ?,`sourceUrl` = ?,`privacyStatus` = ? WHERE `id` = ?"
}
