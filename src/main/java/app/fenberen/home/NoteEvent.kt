/*
 * Four argument-free navigation requests; as data objects, each is a single instance that prints
 * its own name.
 */
package app.fenberen.home

/** One-off navigation requests from HomeViewModel to the Home screen. */
sealed class NoteEvent {
    data object NavigateToRecord : NoteEvent()
    data object NavigateToUploadFile : NoteEvent()
    data object NavigateToCreateTextNote : NoteEvent()
    data object NavigateToCreateUrlNote : NoteEvent()
}
