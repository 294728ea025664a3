/*
 * Callback that sets the held MutableState to false on every call.
 */
package app.fenberen.components;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ResetFlagAction implements Function0 {
    public final int variant;
    public final MutableState state;

    public ResetFlagAction(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches do exactly the same thing, so any variant value gives the same effect.
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
