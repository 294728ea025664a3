/*
 * Room insertion adapter for two tables. Variant 0 writes the note table, and any other value,
 * negative included, writes the pendingUpload table. createQuery supplies the INSERT statement,
 * and bind fills its placeholders from one entity. With INSERT OR ABORT, a row whose id already
 * exists aborts the statement with a constraint exception rather than replacing the row. The two
 * helper extensions below bind SQL NULL for absent optional values.
 */
package app.fenberen.data

import app.fenberen.commondb.FenberenDatabase_Impl
import upload.PendingUploadEntity
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Insert adapter for the `note` table (variant 0) and the `pendingUpload` table (any other variant).
 */
class EntityInserter(
    val entity: Any?,
    database: FenberenDatabase_Impl,
    val variant: Int,
) : androidx.room.EntityInsertionAdapter<Any?>(database) {
    /**
     * Placeholder indices start at 1 and follow the column order in createQuery. Adding, removing
     * or reordering a column means changing both places together.
     */
    override fun bind(statement: SupportSQLiteStatement, value: Any?) {
        when (variant) {
            0 -> {
                // A value of the wrong type for the variant throws ClassCastException.
                val noteEntity = value as NoteEntity
                statement.bindString(1, noteEntity.id)
                statement.bindStringOrNull(2, noteEntity.title)
                // createdAt is stored as epoch milliseconds, not as text.
                statement.bindLong(3, noteEntity.createdAt.toEpochMilliseconds())
                statement.bindString(4, noteEntity.userId)
                statement.bindString(5, noteEntity.detectedLanguage)
                // A missing duration is stored as NULL, not 0.
                statement.bindDoubleOrNull(6, noteEntity.durationInSecs)
                statement.bindString(7, noteEntity.transcriptionText)
                statement.bindStringOrNull(8, noteEntity.markdownText)
                statement.bindStringOrNull(9, noteEntity.sessionId)
                statement.bindStringOrNull(10, noteEntity.source)
                statement.bindStringOrNull(11, noteEntity.folderId)
                statement.bindStringOrNull(12, noteEntity.emoji)
                // flashcards and quizQuestions are non-null strings, so they are always bound as
                // text.
                statement.bindString(13, noteEntity.flashcards)
                statement.bindString(14, noteEntity.quizQuestions)
                statement.bindStringOrNull(15, noteEntity.errorMessage)
                statement.bindString(16, noteEntity.status)
                statement.bindStringOrNull(17, noteEntity.urlType)
                statement.bindStringOrNull(18, noteEntity.cloudflarePath)
                statement.bindStringOrNull(19, noteEntity.sourceUrl)
                statement.bindStringOrNull(20, noteEntity.privacyStatus)
            }

            else -> {
                val pendingUpload = value as PendingUploadEntity
                statement.bindString(1, pendingUpload.id)
                // The path is stored as its absolutePath string.
                statement.bindString(2, pendingUpload.path.absolutePath)
                statement.bindStringOrNull(3, pendingUpload.originalFilename)
                statement.bindStringOrNull(4, pendingUpload.mimeType)
                statement.bindString(5, pendingUpload.language)
                statement.bindString(6, pendingUpload.source)
                // Stored as epoch milliseconds, matching the note table's createdAt.
                statement.bindLong(7, pendingUpload.createdAt.toEpochMilliseconds())
                statement.bindStringOrNull(8, pendingUpload.folderId)
            }
        }
    }

    /**
     * The note statement has 20 placeholders and the pendingUpload statement has 8, one per listed
     * column.
     */
    public override fun createQuery(): String =
        when (variant) {
            0 -> "INSERT OR ABORT INTO `note` (`id`,`title`,`createdAt`,`userId`,`detectedLanguage`,`durationInSecs`,`transcriptionText`,`markdownText`,`sessionId`,`source`,`folderId`,`emoji`,`flashcards`,`quizQuestions`,`errorMessage`,`status`,`urlType`,`cloudflarePath`,`sourceUrl`,`privacyStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `pendingUpload` (`id`,`path`,`originalFilename`,`mimeType`,`language`,`source`,`createdAt`,`folderId`) VALUES (?,?,?,?,?,?,?,?)"
        }
}

// Binds NULL when the value is missing, otherwise the string.
internal fun SupportSQLiteStatement.bindStringOrNull(index: Int, value: String?) {
    // Room's bindString takes a non-null value, so null is routed to bindNull.
    if (value == null) {
        bindNull(index)
    } else {
        bindString(index, value)
    }
}

// Binds NULL when the value is missing, otherwise the double.
internal fun SupportSQLiteStatement.bindDoubleOrNull(index: Int, value: Double?) {
    // Same pattern for doubles, used for durationInSecs.
    if (value == null) {
        bindNull(index)
    } else {
        bindDouble(index, value)
    }
}
