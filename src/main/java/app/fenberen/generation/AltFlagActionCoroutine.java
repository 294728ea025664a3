/*
 * Runs a one-shot coroutine body that, when the captured NoteDetailsViewState has
 * navigateToFlashcards set, calls the onFailure callback and then resets the view model's state.
 * invoke builds a fresh copy through create and runs it at once, so each launch gets its own
 * instance that shares the same three captured references.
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

public final class AltFlagActionCoroutine extends j_2 implements d_2 {

    public final NoteDetailsViewState flags;
    public final Function0 onFailure;
    public final NoteDetailsViewModel cleanup;


    public AltFlagActionCoroutine(NoteDetailsViewState flags, Function0 onFailure, NoteDetailsViewModel cleanup, c_2 continuation) {
        super(2, continuation);
        this.flags = flags;
        this.onFailure = onFailure;
        this.cleanup = cleanup;
    }


    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new AltFlagActionCoroutine(flags, onFailure, cleanup, completion);
    }


    @Override
    public final Object invoke(Object scope, Object continuation) {
        AltFlagActionCoroutine coroutine = (AltFlagActionCoroutine) create((B_2) scope, (c_2) continuation);
        A_2 unit = A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object value) {
        Object suspended = a_2.COROUTINE_SUSPENDED;
        q_2.o(value);

        // The flag is read from the state object given to the constructor, not fetched again. When
        // it is false nothing happens, and the body still returns the unit value A_2.a.
        if (flags.navigateToFlashcards) {
            onFailure.invoke();
            cleanup.resetState();
        }
        return A_2.a;
    }
}
