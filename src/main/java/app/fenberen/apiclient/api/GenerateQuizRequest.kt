/*
 * Holds one nullable appleId with no default, serialized through its own custom serializer.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.GenerateQuizRequestSerializer

@Serializable(with = GenerateQuizRequestSerializer::class)
data class GenerateQuizRequest(
    val appleId: String?
)
