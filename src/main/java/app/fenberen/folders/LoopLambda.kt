/*
 * Wraps a repository so that each run call refreshes its notes.
 */
package app.fenberen.folders

class LoopLambda(
    private val repository: NoteRepository
) {
    suspend fun run() {
        repository.refreshNotes()
    }
}
