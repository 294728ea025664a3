/*
 * Holds one front/back pair; either side may be null, and neither has a default.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.DefinitionSerializer

@Serializable(with = DefinitionSerializer::class)
data class Definition(
    val front: String?,
    val back: String?,
)
