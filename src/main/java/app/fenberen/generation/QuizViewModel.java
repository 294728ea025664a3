/*
 * Backs the quiz screen for one note. It exposes the quiz state read-only through uiState and
 * starts QuizLoadCoroutine from its constructor, which fills mutableUiState once the note is
 * fetched.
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

public final class QuizViewModel extends ViewModel {
    public final String noteId;
    public final MutableStateFlow<QuizScreenViewState> mutableUiState;
    public final StateFlow<QuizScreenViewState> uiState;


    public QuizViewModel(String noteId) {
        this.noteId = noteId;
        // Both flows are assigned before the launch below, because the coroutine writes
        // mutableUiState as soon as it runs.
        this.mutableUiState = StateFlowKt.MutableStateFlow(new QuizScreenViewState());
        this.uiState = FlowKt.asStateFlow(mutableUiState);
        // This is the Java form of viewModelScope.launch with the default context and start.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QuizLoadCoroutine(this));
    }
}
