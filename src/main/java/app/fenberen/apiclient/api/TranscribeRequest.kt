/*
 * Describes a transcription request with a storage path, session id and optional languages, topic,
 * source, duration and folder, converted by TranscribeRequestSerializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.TranscribeRequestSerializer

@Serializable(with = TranscribeRequestSerializer::class)
data class TranscribeRequest(
    val cloudflarePath: String, // Path to the audio file in cloud storage
    val audioLanguage: String?, // Language of the audio
    val noteLanguage: String?,
    val audioTopic: String?, // Topic of the audio
    val sessionId: String,
    val source: String?,
    val duration: Double?,
    val folderId: String?
){
    /**
     * Used by callers that have no note language or topic: it forwards the other six arguments by
     * name and sets noteLanguage and audioTopic to null.
     */
    constructor(
        cloudflarePath: String,
        audioLanguage: String?,
        sessionId: String,
        source: String?,
        duration: Double?,
        folderId: String?
    ) : this(
        cloudflarePath = cloudflarePath,
        audioLanguage = audioLanguage,
        noteLanguage = null,
        audioTopic = null,
        sessionId = sessionId,
        source = source,
        duration = duration,
        folderId = folderId
    )
}
