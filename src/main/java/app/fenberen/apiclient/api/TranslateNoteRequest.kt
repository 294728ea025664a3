/*
 * Carries a required language plus optional appleId and googleId, converted by
 * TranslateNoteRequestSerializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.TranslateNoteRequestSerializer

@Serializable(with = TranslateNoteRequestSerializer::class)
data class TranslateNoteRequest(
    val appleId: String?,
    val googleId: String?,
    val language: String
) {
    /**
     * Used by callers that have only an appleId; googleId is set to null.
     */
    constructor(appleId: String?, language: String) : this(
        appleId = appleId,
        googleId = null,
        language = language
    )
}
