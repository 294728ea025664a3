/*
 * Keeps the state replaceItems needs to resume: the last result, a label, and a saved NoteDao and
 * List.
 */
package app.fenberen.data;

import java.util.List;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;
    public NoteDao L$0;
    public List L$1;

    public SuspendContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters replaceItems with null arguments, passing this object as its continuation.
        return ReplaceItemsKt.replaceItems(null, null, this);
    }
}
