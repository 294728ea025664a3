/*
 * Pairs a list of Recording values with a Pagination, converted by PaginatedRecordingsSerializer
 * instead of generated code.
 */
package app.fenberen.apiclient.api

import kotlinx.serialization.Serializable
import serializers.PaginatedRecordingsSerializer

@Serializable(with = PaginatedRecordingsSerializer::class)
data class PaginatedRecordings(
    val recordings: List<Recording>,
    val pagination: Pagination
)
