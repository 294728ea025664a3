/*
 * Two upload sources, each mapped to a fixed lowercase string value.
 */
package app.model

/** Where a pending upload came from; `value` is what the database and the backend store. */
enum class UploadMediaType(val value: String) {
    Audio("audio"),
    File("file"),
}
