/*
 * Converts between the API's Note and the NoteEntity row that NoteDao stores, in both directions.
 * The two functions must stay mirror images: every column toEntity fills, toNote must read back
 * the same way, or a note changes on its way through the database. The nested analytics properties
 * are flattened into the source and urlType columns and rebuilt on the way out.
 */
package app.fenberen.data

import app.fenberen.notes.api.AnalyticsProperties
import app.fenberen.notes.api.Flashcard
import app.fenberen.notes.api.Note
import app.fenberen.notes.api.NotePrivacyStatus
import app.fenberen.notes.api.NoteStatus
import app.fenberen.notes.api.QuizQuestion
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

// Flashcards and quiz questions are stored as JSON text; status and privacy by enum name.
fun Note.toEntity(): NoteEntity =
    NoteEntity(
        id = id,
        title = title,
        createdAt = createdAt,
        userId = userId,
        detectedLanguage = detectedLanguage,
        durationInSecs = durationInSecs,
        transcriptionText = transcriptionText,
        markdownText = markdownText,
        sessionId = sessionId,
        source = analyticsProperties.source,
        folderId = folderId,
        emoji = emoji,
        flashcards = Json.encodeToString(ListSerializer(Flashcard.serializer()), flashcards),
        quizQuestions = Json.encodeToString(ListSerializer(QuizQuestion.serializer()), quizQuestions),
        errorMessage = errorMessage,
        status = status.name,
        urlType = analyticsProperties.urlType,
        cloudflarePath = cloudflarePath,
        sourceUrl = sourceUrl,
        privacyStatus = privacyStatus?.name,
    )

/**
 * The default Json decoder throws on malformed text or on a key that Flashcard or QuizQuestion
 * does not declare. NoteStatus.valueOf throws on a name that is not a constant, so any such row
 * fails the whole read. A null privacyStatus stays null.
 */
fun NoteEntity.toNote(): Note =
    Note(
        id = id,
        title = title,
        createdAt = createdAt,
        userId = userId,
        detectedLanguage = detectedLanguage,
        durationInSecs = durationInSecs,
        transcriptionText = transcriptionText,
        markdownText = markdownText,
        sessionId = sessionId,
        folderId = folderId,
        emoji = emoji,
        flashcards = Json.decodeFromString(ListSerializer(Flashcard.serializer()), flashcards),
        quizQuestions = Json.decodeFromString(ListSerializer(QuizQuestion.serializer()), quizQuestions),
        errorMessage = errorMessage,
        status = NoteStatus.valueOf(status),
        analyticsProperties = AnalyticsProperties(source, urlType),
        cloudflarePath = cloudflarePath,
        sourceUrl = sourceUrl,
        privacyStatus = privacyStatus?.let { NotePrivacyStatus.valueOf(it) },
    )
