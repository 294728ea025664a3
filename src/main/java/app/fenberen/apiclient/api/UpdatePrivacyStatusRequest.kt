/*
 * Request body carrying a privacy status as a plain String, while Note holds privacyStatus as
 * NotePrivacyStatus.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.UpdatePrivacyStatusRequestSerializer

@Serializable(with = UpdatePrivacyStatusRequestSerializer::class)
data class UpdatePrivacyStatusRequest(
    val privacyStatus: String
)
