package app.fenberen.generation;

import O7.E_2;
import R7.M_2;
import R7.S;
import R7.c0_2;
import androidx.lifecycle.U_2;

public final class ProgressViewModel extends U_2 {
    public final String noteId;
    public final c0_2 progressState;
    public final M_2 progress;


    public ProgressViewModel(String noteId) {
        this.noteId = noteId;
        this.progressState = S.c(new QuizScreenViewState(15, null));
        this.progress = new M_2(progressState);
        E_2.x(androidx.lifecycle.M_2.i(this), null, new NotesLoadCoroutine(this, null), 3);
    }
}
