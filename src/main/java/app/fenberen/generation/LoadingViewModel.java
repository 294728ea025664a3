package app.fenberen.generation;

import O7.E_2;
import R7.M_2;
import R7.S;
import R7.c0_2;
import androidx.lifecycle.U_2;

public final class LoadingViewModel extends U_2 {

    public final String noteId;
    public final c0_2 loadingState;
    public final M_2 loading;


    public LoadingViewModel(String noteId) {
        this.noteId = noteId;
        this.loadingState = S.c(new FlashcardsViewState(null, 7));
        this.loading = new M_2(loadingState);
        E_2.x(androidx.lifecycle.M_2.i(this), null, new NoteLoader(this, null), 3);
    }

}
