/*
 * Builds one signed-in user's services from the shared AppGraph. Lazy members are created on first
 * use and then reused for as long as this object lives, and notes is shared by folderNotes and
 * pendingUploads. The Provider members behave differently: apiRepositoryProvider,
 * userPreferencesProvider and phoneCallDetectorProvider build a new instance on every get(), while
 * chatRepository and pendingUploadRepositoryProvider return the single lazy instance behind them.
 */
package app.launch

import app.fenberen.recording.data.service.RecordingServiceConnection
import app.fenberen.folders.FolderNotesRepository
import app.fenberen.folders.NoteRepository
import app.fenberen.folders.NotesService
import app.fenberen.folders.FoldersService
import app.fenberen.resources.AppResources
import app.recording.AuthenticatedApiClient
import app.recording.PendingUploadRepository
import app.recording.RecordingUploader
import app.recording.UserDeviceStorage
import app.storage.ApiRepository
import app.storage.UserPreferences
import javax.inject.Provider
import phonecall.PhoneCallDetector
import user.model.User

/** The signed-in user's part of the dependency graph, built when the user is loaded. */
class UserServices(val graph: AppGraph, val user: User) {
    val notesService by lazy { NotesService(graph.api, graph.sessionProvider) }
    val foldersService by lazy { FoldersService(graph.api, graph.sessionProvider) }
    private val notes by lazy { NoteRepository(graph.database.noteDao, notesService, graph.scope) }
    private val folderNotes by lazy { FolderNotesRepository(foldersService, notes, graph.scope) }
    val apiRepositoryProvider = Provider { ApiRepository(graph.api, graph.sessionProvider) }

    fun noteRepository(): NoteRepository = notes

    fun folderNotesRepository(): FolderNotesRepository = folderNotes

    val resources by lazy { AppResources(graph.application) }

    private val chatSync by lazy { chat.service.ChatRepository(chat.service.ChatRemoteClient(graph.api, graph.sessionProvider)) }
    val chatRepository = Provider { chatSync }
    val userPreferencesProvider = Provider { UserPreferences(graph.application) }
    /**
     * userPreferencesProvider builds a new UserPreferences on each get(), but this lazy storage
     * calls it only once and keeps that instance.
     */
    val deviceStorage by lazy { UserDeviceStorage(graph.application, userPreferencesProvider.get()) }
    private val pendingUploads by lazy { PendingUploadRepository(RecordingUploader(AuthenticatedApiClient(graph.api, graph.sessionProvider)), graph.database.pendingUploadDao, deviceStorage, graph.displayNameReader, notes) }
    val pendingUploadRepositoryProvider = Provider { pendingUploads }
    /**
     * A getter with no backing field, so each read goes to the graph's current userRepository.
     */
    val userRepository get() = graph.userRepository
    val serviceConnection by lazy { RecordingServiceConnection(graph.application, graph.scope) }
    val phoneCallDetectorProvider = Provider { PhoneCallDetector(graph.application) }
}
