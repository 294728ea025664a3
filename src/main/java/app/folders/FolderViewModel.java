package app.folders;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.launch.FeatureGraph;
import app.fenberen.folders.FolderNotesRepository;
import app.fenberen.folders.NoteRepository;
import app.fenberen.quiz.QuizScreensKt;

import notes.EmptyList;

import coroutines.CoroutineLauncher;

import flow.MutableStateFlow;
import flow.StateFlow;
import flow.StateFlows;

/**
 * Holds the folder screen state. Every write goes through a compareAndSet loop on state, so
 * updates from the search field and the folder collector never overwrite each other.
 */
public final class FolderViewModel extends ViewModel {
    public final String folderName;
    public final MutableStateFlow state;
    public final StateFlow flow;
    public final FolderNotesRepository preferences;
    public final NoteRepository eventBus;

    public FolderViewModel(String folderName) {
        this.folderName = folderName;
        // Initial state: empty list, second flag true, no error, and the given folderName.
        this.state = StateFlows.mutableStateFlow(new FoldersViewState(
            EmptyList.INSTANCE,
            true,
            false,
            false,
            null,
            folderName,
            false,
            null
        ));
        this.flow = new StateFlow(this.state);
        FeatureGraph deps = QuizScreensKt.requireUserDependencies();
        this.preferences = deps.getNotesService();
        this.eventBus = deps.getFoldersService();
        // Runs last so that state and both repositories are assigned before the load starts.
        refresh(false);
    }

    public FolderViewModel() {
        // folderName is null here.
        this(null);
    }

    public final void refresh(boolean includeDynamic) {
        CoroutineLauncher.launch(
            ViewModelKt.getViewModelScope(this),
            null,
            new ObserveFoldersSuspend(this, includeDynamic, null),
            3
        );
    }

    public final void setSearchQuery(String query) {
        Object previous;
        do {
            previous = this.state.getValue();
        } while (!this.state.compareAndSet(
            previous,
            FoldersViewState.copy$default(
                (FoldersViewState) previous, null, false, false, false, null, query, null, 223
            )
        ));
    }
}
