/*
 * Keeps the local note table in step with the notes API for the current user. Remote calls go
 * through NotesService, which supplies the session's token, and every note the API returns passes
 * through insertNote. Each note is therefore upserted into NoteDao before the caller gets it back.
 * A full refresh replaces the table, while later pages only add to it, and both refresh and retry
 * leave a ProcessingNotesWatcher running in the repository's scope.
 */
package app.fenberen.folders

import app.fenberen.apiclient.api.DeleteNoteRequest
import app.fenberen.apiclient.api.GenerateFlashcardsRequest
import app.fenberen.apiclient.api.GenerateQuizRequest
import app.fenberen.apiclient.api.Recording
import app.fenberen.apiclient.api.TextNoteRequest
import app.fenberen.apiclient.api.UpdateNoteRequest
import app.fenberen.apiclient.api.UpdatePrivacyStatusRequest
import app.fenberen.apiclient.api.UrlNoteRequest
import app.fenberen.common.toNote
import app.fenberen.common.toNoteList
import app.fenberen.data.NoteDao
import app.fenberen.data.toEntity
import app.fenberen.data.toNote
import app.fenberen.notes.api.Note
import app.fenberen.notes.api.NotePrivacyStatus
import app.fenberen.util.runCatchingSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import serialization.GetNotesResult

/**
 * The signed-in user's notes, kept in the local database and brought up to date from the notes
 * API. Screens observe the database; each call here writes what the API answered into it.
 */
class NoteRepository(
    val noteDao: NoteDao,
    val notesApi: NotesService,
    val scope: CoroutineScope,
) {
    /** The last page of notes loaded; pages count from 1. */
    var currentPage = 1
        /**
         * Only this class sets it: refreshNotes resets it to 1, and loadNotesPage takes the page
         * number the server reports.
         */
        private set

    /**
     * Every emission decodes all rows through toNote, so one row that fails to decode makes the
     * flow throw.
     */
    fun observeNotes(): Flow<List<Note>> = noteDao.observeAll().map { notes -> notes.map { it.toNote() } }

    fun observeNote(id: String): Flow<Note?> = noteDao.observeById(id).map { it?.toNote() }

    /** Replaces the stored notes by the first page, then polls the notes still being processed. */
    suspend fun refreshNotes(): Result<GetNotesResult> = runCatchingSuspend {
        val page = notesApi.api.getNotes(notesApi.getActiveSession().accessToken, 1, null)
        val notes = toNoteList(page.recordings)
        // replaceAll runs before currentPage is reset and the watcher is launched, so a failed
        // store stops the method before either happens.
        noteDao.replaceAll(notes.map { it.toEntity() })
        currentPage = 1
        // The watcher is launched in scope rather than awaited, so refreshNotes returns at once
        // and every call starts another watcher.
        scope.launch { ProcessingNotesWatcher(this@NoteRepository).run() }
        GetNotesResult(notes, page.pagination.hasNextPage)
    }

    suspend fun loadNotesPage(page: Int): Result<GetNotesResult> = runCatchingSuspend {
        val response = notesApi.api.getNotes(notesApi.getActiveSession().accessToken, page, null)
        val notes = toNoteList(response.recordings)
        // Each note is upserted in its own transaction, and rows from earlier pages stay. If one
        // write throws, the notes before it are already stored.
        notes.forEach { noteDao.insertOrUpdate(it.toEntity()) }
        // The value comes from the response, not the page argument: asking for page 3 stores
        // whatever currentPage the server answers.
        currentPage = response.pagination.currentPage
        GetNotesResult(notes, response.pagination.hasNextPage)
    }

    /** Fetches one note and stores it. */
    suspend fun loadNote(id: String): Result<Note> = runCatchingSuspend { insertNote(notesApi.fetchNote(id)) }

    /**
     * getNote and syncNote both do the same fetch-and-store as loadNote.
     */
    suspend fun getNote(id: String): Result<Note> = loadNote(id)

    suspend fun syncNote(id: String): Result<Note> = loadNote(id)

    /** Translates a note into language (a Languages id); the translation is a new note, stored like the others. */
    suspend fun translateNote(id: String, language: String): Result<Note> = runCatchingSuspend {
        val request = app.fenberen.apiclient.api.TranslateNoteRequest(notesApi.getActiveSession().accessToken, language)
        insertNote(notesApi.api.translateNote(id, request))
    }

    suspend fun deleteNote(id: String): Result<Unit> = runCatchingSuspend {
        notesApi.api.deleteNote(id, DeleteNoteRequest(notesApi.getActiveSession().accessToken))
        // The server delete happens first, so a failed request leaves the local row in place.
        // first() takes the row as stored now, and null means there is nothing to delete locally.
        noteDao.observeById(id).first()?.let { noteDao.delete(it) }
        Unit
    }

    suspend fun moveNote(noteId: String, folderId: String?): Result<Note> = runCatchingSuspend {
        insertNote(notesApi.api.updateRecordingFolder(noteId, notesApi.getActiveSession().accessToken, UpdateNoteRequest(folderId)))
    }

    /**
     * Not wrapped in runCatchingSuspend itself: a conversion or database failure propagates to the
     * calling method's block.
     */
    suspend fun insertNote(recording: Recording): Note {
        val note = recording.toNote()
        noteDao.insertOrUpdate(note.toEntity())
        return note
    }

    /** The number of the user's notes, as the folders list counts them. */
    suspend fun getFoldersCount(): Result<Int> = runCatchingSuspend {
        notesApi.api.getFolders(notesApi.getActiveSession().accessToken).recordingCount
    }

    suspend fun createNoteFromText(text: String, folderId: String?): Result<Note> = runCatchingSuspend {
        insertNote(notesApi.api.createTextNote(notesApi.getActiveSession().accessToken, TextNoteRequest(text, folderId)))
    }

    suspend fun createNoteFromUrl(url: String, folderId: String?): Result<Note> = runCatchingSuspend {
        insertNote(notesApi.api.createNoteFromUrl(notesApi.getActiveSession().accessToken, UrlNoteRequest(url, folderId = folderId)))
    }

    /** Starts a failed note's processing again, stores the note as it now stands and polls it until done. */
    suspend fun retryNote(id: String): Result<Note> = runCatchingSuspend {
        notesApi.api.retryNote(notesApi.getActiveSession().accessToken, id)
        // The note is fetched again after the retry call, so the stored row holds the server's new
        // state before polling starts.
        val note = insertNote(notesApi.fetchNote(id))
        scope.launch { ProcessingNotesWatcher(this@NoteRepository).run() }
        note
    }

    suspend fun generateQuiz(noteId: String): Result<Note> = runCatchingSuspend {
        insertNote(notesApi.api.generateQuiz(noteId, GenerateQuizRequest(notesApi.getActiveSession().accessToken)))
    }

    suspend fun generateFlashcards(noteId: String): Result<Note> = runCatchingSuspend {
        insertNote(notesApi.api.generateFlashcards(noteId, GenerateFlashcardsRequest(notesApi.getActiveSession().accessToken)))
    }

    suspend fun updatePrivacyStatus(noteId: String, status: NotePrivacyStatus): Result<Note> = runCatchingSuspend {
        // The enum name is sent in lower case, while toEntity stores privacyStatus under its exact
        // name.
        val request = UpdatePrivacyStatusRequest(status.name.lowercase())
        insertNote(notesApi.api.updatePrivacyStatus(notesApi.getActiveSession().accessToken, noteId, request))
    }

    /**
     * Saves a note's edited text. The notes API has no call for it, so the text is kept in the
     * local database only.
     */
    suspend fun saveText(noteId: String, text: String): Result<Unit> = runCatchingSuspend {
        val stored = noteDao.observeById(noteId).first() ?: error("No stored note $noteId")
        // update rewrites every column from the copy, so only markdownText changes. The error
        // above makes a missing note a failure rather than a silent no-op.
        noteDao.update(stored.copy(markdownText = text))
    }
}
