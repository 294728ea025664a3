package app.fenberen.folders

import app.fenberen.common.toNoteList
import app.fenberen.data.toEntity
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

// Refreshes notes that are still transcribing or summarizing and polls again every 5 seconds
class ProcessingNotesWatcher(
    private val repository: NoteRepository
) {
    suspend fun run() {
        Timber.d("Looking for notes in process")
        val notesInProcess = repository.noteDao.getNotesInProcess()
        // An empty result ends the polling chain. Nothing reschedules it from here.
        if (notesInProcess.isEmpty()) return
        Timber.d("Notes in process found")
        val ids = notesInProcess.map { it.id }.toTypedArray()

        // A network failure stores nothing, and the next poll below still runs. Any other failed
        // request returns before rescheduling and stops polling.
        val response = runCatching { repository.notesApi.fetchNotes(0, ids) }.getOrElse { if (it is IOException) null else return }
        for (note in toNoteList(response?.recordings.orEmpty())) {
            repository.noteDao.insertOrUpdate(note.toEntity())
        }
        // The delay runs in the current coroutine. The follow-up poll is then a new coroutine in
        // the repository scope, so cancelling that scope stops the cycle.
        delay(5000)
        repository.scope.launch {
            run()
        }
    }
}
