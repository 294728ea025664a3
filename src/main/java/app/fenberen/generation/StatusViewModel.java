package app.fenberen.generation;

import O7.E_2;
import R7.M_2;
import R7.S;
import R7.c0_2;
import androidx.lifecycle.U_2;

public final class StatusViewModel extends U_2 {

    public final String noteId;
    public final c0_2 statusState;
    public final M_2 status;


    public StatusViewModel(String noteId) {
        this.noteId = noteId;
        this.statusState = S.c(new TranscriptScreenViewState(3));
        this.status = new M_2(statusState);
        E_2.x(androidx.lifecycle.M_2.i(this), null, new LoadTranscriptSuspend(this, null), 3);
    }
}
