/*
 * Holds a required message and a nullable appleId; appleId has no default, so it must still be
 * passed, even as null.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.ContactMessageRequestSerializer

@Serializable(with = ContactMessageRequestSerializer::class)
data class ContactMessageRequest(
    val message: String,
    val appleId: String?
)
