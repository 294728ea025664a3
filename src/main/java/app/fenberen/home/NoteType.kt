/*
 * Reordering these constants changes their ordinals and their order in values().
 */
package app.fenberen.home

/** The kinds of note the type sheet offers, in its order. */
enum class NoteType {
    AUDIO,
    FILE_UPLOAD,
    TEXT,
    YOUTUBE,
}
