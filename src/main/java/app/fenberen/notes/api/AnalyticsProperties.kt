/*
 * Pair of optional strings, source and urlType, both null by default, held non-null inside every
 * Note.
 */
package app.fenberen.notes.api

import kotlinx.serialization.Serializable
import serialization.AnalyticsPropertiesSerializer

@Serializable(with = AnalyticsPropertiesSerializer::class)
data class AnalyticsProperties(
    val source: String? = null,
    val urlType: String? = null
)
