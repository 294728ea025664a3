/*
 * Runs a one-shot coroutine body that checks navigateToQuiz on the captured NoteDetailsViewState
 * and, if it is set, calls onSuccess and then resets the view model's state. It matches
 * AltFlagActionCoroutine except for the flag and the callback. invoke makes a fresh instance
 * through create and runs its body at once.
 */
package app.fenberen.generation;

import D7.d_2;
import O7.B_2;
import io.sentry.util.q_2;
import kotlin.jvm.functions.Function0;
import p7.A_2;
import app.fenberen.helpers.c_2;
import u7.a_2;
import v7.j_2;

public final class FlagActionCoroutine extends j_2 implements d_2 {

    public final NoteDetailsViewState flags;
    public final Function0 onSuccess;
    public final NoteDetailsViewModel cleanup;


    public FlagActionCoroutine(NoteDetailsViewState flags, Function0 onSuccess, NoteDetailsViewModel cleanup, c_2 continuation) {
        super(2, continuation);
        this.flags = flags;
        this.onSuccess = onSuccess;
        this.cleanup = cleanup;
    }


    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new FlagActionCoroutine(flags, onSuccess, cleanup, completion);
    }


    @Override
    public final Object invoke(Object scope, Object continuation) {
        FlagActionCoroutine coroutine = (FlagActionCoroutine) create((B_2) scope, (c_2) continuation);
        A_2 unit = A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object value) {
        Object suspended = a_2.COROUTINE_SUSPENDED;
        q_2.o(value);

        // Reads the flag from the object given to the constructor; a false flag leaves both the
        // callback and the view model untouched.
        if (flags.navigateToQuiz) {
            onSuccess.invoke();
            cleanup.resetState();
        }
        return A_2.a;
    }
}
