/*
 * Models one recording with a required id, creation Instant, userId, detected language,
 * transcription text, status and privacy status, plus nullable extras; RecordingSerializer handles
 * its conversion.
 */
package app.fenberen.apiclient.api

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import serializers.RecordingSerializer

/**
 * Six fields default to null, but privacyStatus has no default and comes last, so callers must use
 * named arguments to omit them.
 */
@Serializable(with = RecordingSerializer::class)
data class Recording(
    val id: String,
    val title: String?,
    val createdAt: Instant,
    val userId: String,
    val detectedLanguage: String,
    val duration: Double?,
    val transcriptionText: String,
    val notesText: String?,
    val sessionId: String?,
    val folderId: String?,
    val emoji: String?,
    val flashcards: Flashcards? = null,
    val definitions: Definitions? = null,
    val errorMessage: String? = null,
    val status: String,
    val analyticsProperties: AnalyticsProperties? = null,
    val cloudflarePath: String? = null,
    val youtubeUrl: String? = null,
    val privacyStatus: String
)
