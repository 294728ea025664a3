/*
 * Holds only a nullable appleId, which has no default and so must be given explicitly.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.GenerateFlashcardsRequestSerializer

@Serializable(with = GenerateFlashcardsRequestSerializer::class)
data class GenerateFlashcardsRequest(
    val appleId: String?
)
