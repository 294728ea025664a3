package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable

/**
 * Takes a plain String rather than the NotePrivacyStatus type that Note uses.
 */
@Serializable
data class UpdatePrivacyStatusRequest(
    val privacyStatus: String
)
