package app.fenberen.home

// Dismisses first, then reports the note type chosen by the item index.
class NoteTypeItemAction(private val index: Int, private val onTypeSelected: (NoteType) -> Unit, private val onDismissed: () -> Unit) : () -> Unit {
  override fun invoke() {
    // Indices 0 to 2 are explicit, and any other index, even a negative one, gives YOUTUBE.
    when (index) {
      0 -> { onDismissed(); onTypeSelected(NoteType.AUDIO) }
      1 -> { onDismissed(); onTypeSelected(NoteType.FILE_UPLOAD) }
      2 -> { onDismissed(); onTypeSelected(NoteType.TEXT) }
      else -> { onDismissed(); onTypeSelected(NoteType.YOUTUBE) }
    }
  }
}
