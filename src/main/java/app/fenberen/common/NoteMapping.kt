/*
 * Converts backend Recording objects into the app's Note model, mostly field for field with a few
 * renames. Missing card texts become empty strings. The status and privacy strings are decoded
 * through their enums' serializers, so a string that matches no constant throws.
 */
package app.fenberen.common

import app.fenberen.apiclient.api.Recording
import app.fenberen.notes.api.AnalyticsProperties
import app.fenberen.notes.api.Flashcard
import app.fenberen.notes.api.Note
import app.fenberen.notes.api.NotePrivacyStatus
import app.fenberen.notes.api.NoteStatus
import app.fenberen.notes.api.QuizQuestion
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/** The app's notes made from the backend's recordings. */
fun toNoteList(recordings: List<Recording>): List<Note> = recordings.map { it.toNote() }

/**
 * The backend's definitions are the note's flashcards, and its multiple-choice "flashcards" are
 * the quiz; a quiz answer is the letter (a to d) or the text of the right choice.
 */
fun Recording.toNote(): Note = Note(
    id = id,
    title = title,
    createdAt = createdAt,
    userId = userId,
    detectedLanguage = detectedLanguage,
    durationInSecs = duration,
    transcriptionText = transcriptionText,
    markdownText = notesText,
    sessionId = sessionId,
    folderId = folderId,
    emoji = emoji,
    flashcards = definitions?.flashcards.orEmpty().map { Flashcard(it.front.orEmpty(), it.back.orEmpty()) },
    quizQuestions = flashcards?.flashcards.orEmpty().map { card ->
        val choices = listOf(card.choice_a, card.choice_b, card.choice_c, card.choice_d).map { it.orEmpty() }
        val answer = card.answer.orEmpty().trim()
        // A one-letter answer is read as a choice letter. For example, " B " trims to "B",
        // lowercases to "b" and gives index 1. The length check stops an empty answer from
        // matching index 0, since indexOf("") is 0. A single letter outside a to d gives -1.
        val letter = "abcd".indexOf(answer.lowercase()).takeIf { answer.length == 1 }
        // A longer answer is matched exactly against the choice texts after trimming, and no match
        // gives -1.
        QuizQuestion(card.question.orEmpty(), choices, letter ?: choices.indexOf(answer))
    },
    errorMessage = errorMessage,
    status = Json.decodeFromJsonElement(NoteStatus.serializer(), JsonPrimitive(status)),
    analyticsProperties = AnalyticsProperties(analyticsProperties?.source, analyticsProperties?.urlType),
    cloudflarePath = cloudflarePath,
    sourceUrl = youtubeUrl,
    privacyStatus = Json.decodeFromJsonElement(NotePrivacyStatus.serializer(), JsonPrimitive(privacyStatus)),
)
