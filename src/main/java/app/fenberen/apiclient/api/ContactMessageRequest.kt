package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * appleId may be null but has no default, so it must be passed.
 */
@Serializable
data class ContactMessageRequest(
    val message: String,
    val appleId: String?
)
