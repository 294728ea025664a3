/*
 * Continuation for a suspending call that emits into a ProcessEventCollector. On each resume it
 * stores the incoming result, sets the top bit of labelState, and calls flow.emit again with a new
 * n_2(null), passing itself as the continuation.
 */
package app.fenberen.generation;

import app.fenberen.notes.api.Note;
import p7.n_2;

public final class FlowEmitContinuation extends v7.c_2 {
    public NoteDetailsViewModel savedHelper;
    public Note savedNote;
    public ProcessEventCollector savedFlow;
    public Object savedResult;
    public Object result;
    public int labelState;
    public final ProcessEventCollector flow;

    public FlowEmitContinuation(ProcessEventCollector flow, t7.c_2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelState |= Integer.MIN_VALUE;

        n_2 value = new n_2(null);
        return flow.emit(value, this);
    }
}
