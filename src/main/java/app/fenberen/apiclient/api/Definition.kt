package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * front and back may be null but must be present when decoding.
 */
@Serializable
data class Definition(
    val front: String?,
    val back: String?,
)
