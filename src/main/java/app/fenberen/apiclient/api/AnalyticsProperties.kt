/*
 * Holds two optional analytics strings, both null by default, and is serialized through the custom
 * serializer named in its annotation.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.AnalyticsPropertiesSerializer

@Serializable(with = AnalyticsPropertiesSerializer::class)
data class AnalyticsProperties(
    val source: String? = null,
    val urlType: String? = null
)
