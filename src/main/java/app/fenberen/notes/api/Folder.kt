/*
 * Folder summary with name, emoji and note count, where only the id is nullable.
 */
package app.fenberen.notes.api

import kotlinx.serialization.Serializable
import serialization.FolderSerializer

@Serializable(with = FolderSerializer::class)
data class Folder(
    val id: String?,
    val name: String,
    val emoji: String,
    val noteCount: Int
)
