package app.folders;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.launch.UserServices;
import app.fenberen.folders.FolderNotesRepository;
import app.fenberen.folders.FoldersService;
import app.fenberen.folders.NoteRepository;
import app.fenberen.quiz.DependenciesKt;
import app.fenberen.notes.api.Folder;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the folder screen state. Every write goes through a compareAndSet loop on state, so
 * a folder selection and the folder collector never overwrite each other.
 */
public final class FolderViewModel extends ViewModel {
    public final String selectedFolderId;
    public final MutableStateFlow<FoldersViewState> state;
    public final StateFlow<FoldersViewState> flow;
    public final FolderNotesRepository folderNotes;
    public final NoteRepository notes;
    public final FoldersService foldersService;
    /** The note a tap on a folder moves into it; null when the screen only opens folders. */
    public final String noteId;
    private Job foldersJob;

    public FolderViewModel(String selectedFolderId, String noteId) {
        this.selectedFolderId = selectedFolderId;
        this.noteId = noteId;
        // Initial state: loading an empty list, no error, and the given folder selected.
        this.state = StateFlowKt.MutableStateFlow(new FoldersViewState(
            CollectionsKt.emptyList(),
            true,
            false,
            false,
            null,
            selectedFolderId,
            false,
            null
        ));
        this.flow = FlowKt.asStateFlow(this.state);
        UserServices deps = DependenciesKt.requireUserDependencies();
        this.folderNotes = deps.folderNotesRepository();
        this.notes = deps.noteRepository();
        this.foldersService = deps.getFoldersService();
        // Runs last so that state and the repositories are assigned before the load starts.
        refresh(false);
    }

    public FolderViewModel(String selectedFolderId) {
        this(selectedFolderId, null);
    }

    public FolderViewModel() {
        // No folder is selected here.
        this(null);
    }

    public final void refresh(boolean refreshing) {
        // Only the latest load keeps collecting the folder list.
        if (foldersJob != null) {
            foldersJob.cancel(null);
        }
        foldersJob = BuildersKt.launch(
            ViewModelKt.getViewModelScope(this),
            EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT,
            (scope, continuation) -> ObserveFoldersSuspendKt.observeFoldersSuspend(this, refreshing, continuation)
        );
    }

    public final void selectFolder(String folderId) {
        FoldersViewState previous;
        do {
            previous = this.state.getValue();
        } while (!this.state.compareAndSet(
            previous,
            previous.withSelectedFolderId(folderId)
        ));
    }

    public final void retry() {
        refresh(false);
    }

    public final void createFolder(String name, String emoji) {
        launch((scope, continuation) -> FolderEditSuspendKt.createFolderSuspend(this, name, emoji, continuation));
    }

    public final void renameFolder(Folder folder, String name, String emoji) {
        launch((scope, continuation) -> RenameFolderSuspendKt.renameFolderSuspend(this, folder.getId(), name, emoji, continuation));
    }

    public final void deleteFolder(Folder folder) {
        launch((scope, continuation) -> FolderEditSuspendKt.deleteFolderSuspend(this, folder.getId(), continuation));
    }

    /** Moves the note this screen was opened for into the folder; a null folder means all notes. */
    public final void moveNote(String folderId) {
        launch((scope, continuation) -> MoveNoteSuspendKt.moveNoteSuspend(this, noteId, folderId, continuation));
    }

    private void launch(Function2<CoroutineScope, Continuation<? super Unit>, Object> block) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
