/*
 * Holds the flashcards screen's state for one note id. The constructor starts the first load at
 * once, and retry resets the state and starts another. loadFlashcards writes its result into
 * mutableUiState, and the screen reads the read-only uiState view of that same flow.
 */
package app.fenberen.generation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;

public final class FlashcardsViewModel extends ViewModel {

    public final String noteId;
    public final MutableStateFlow<FlashcardsViewState> mutableUiState;
    public final StateFlow<FlashcardsViewState> uiState;


    public FlashcardsViewModel(String noteId) {
        this.noteId = noteId;
        // The initial state is the default FlashcardsViewState, and the screen shows it until the
        // first load finishes.
        this.mutableUiState = StateFlowKt.MutableStateFlow(new FlashcardsViewState());
        this.uiState = FlowKt.asStateFlow(mutableUiState);
        // The load runs in viewModelScope, so it is cancelled when the model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FlashcardsLoaderKt.loadFlashcards(this, continuation));
    }


    /** Clears the error, so the screen leaves its error state while the cards load again. */
    public final void retry() {
        mutableUiState.setValue(new FlashcardsViewState());
        // Each call launches a new load coroutine in the same scope, writing to the same flow.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FlashcardsLoaderKt.loadFlashcards(this, continuation));
    }
}
