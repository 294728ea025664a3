/*
 * Room row type for the note table. id is the primary key. Nullable properties map to columns the
 * insert adapter binds as NULL when absent. createdAt is an Instant, which that adapter writes as
 * epoch milliseconds.
 */
package app.fenberen.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Instant

/**
 * Property order matches the column list and bind indices of the note insert statement.
 */
@Entity(tableName = "note")
public data class NoteEntity(
    @PrimaryKey
    public val id: String,
    public val title: String?,
    public val createdAt: Instant,
    public val userId: String,
    public val detectedLanguage: String,
    public val durationInSecs: Double?,
    public val transcriptionText: String,
    public val markdownText: String?,
    public val sessionId: String?,
    public val source: String?,
    public val folderId: String?,
    public val emoji: String?,
    public val flashcards: String,
    public val quizQuestions: String,
    public val errorMessage: String?,
    public val status: String,
    public val urlType: String?,
    public val cloudflarePath: String?,
    public val sourceUrl: String?,
    public val privacyStatus: String?,
)
