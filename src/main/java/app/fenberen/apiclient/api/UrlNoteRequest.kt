/*
 * Request body that submits a URL, with optional language, source and folderId fields that default
 * to null.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.UrlNoteRequestSerializer

@Serializable(with = UrlNoteRequestSerializer::class)
data class UrlNoteRequest(
    val url: String,
    val language: String? = null,
    val source: String? = null,
    val folderId: String? = null
) {
    /**
     * Lets callers pass url and folderId alone; a two-argument positional call resolves to this
     * constructor, so its second argument sets folderId, not language.
     */
    constructor(url: String, folderId: String?) : this(url, null, null, folderId)
}
