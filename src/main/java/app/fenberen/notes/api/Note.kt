/*
 * Note record combining transcription text, optional markdown, flashcards, quiz questions,
 * processing status and analytics properties, encoded by NoteSerializer.
 */
package app.fenberen.notes.api

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import serialization.NoteSerializer

/**
 * Every Note must hold transcriptionText, flashcards, quizQuestions, status and
 * analyticsProperties, while title, markdownText, errorMessage, folderId and privacyStatus may be
 * null.
 */
@Serializable(with = NoteSerializer::class)
data class Note(
    val id: String,
    val title: String?,
    val createdAt: Instant,
    val userId: String,
    val detectedLanguage: String,
    val durationInSecs: Double?,
    val transcriptionText: String,
    val markdownText: String?,
    val sessionId: String?,
    val folderId: String?,
    val emoji: String?,
    val flashcards: List<Flashcard>,
    val quizQuestions: List<QuizQuestion>,
    val errorMessage: String?,
    val status: NoteStatus,
    val analyticsProperties: AnalyticsProperties,
    val cloudflarePath: String?,
    val sourceUrl: String?,
    val privacyStatus: NotePrivacyStatus?
)
