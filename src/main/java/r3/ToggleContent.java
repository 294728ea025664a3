package r3;

import D7.SuspendFunction2;

import U.ToggleSwitch;

import Y.Composer;
import Y.MutableState2;

import p7.Unit;

/**
 * Draws a toggle from the current value of a boolean state holder.
 */
public final class ToggleContent implements SuspendFunction2 {
    public final int variant;
    public final MutableState2 state;

    public ToggleContent(MutableState2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer;
        ToggleSwitch toggleSwitch;
        MutableState2 mutableState2 = this.state;
        // Both variants run identical code, so the variant value has no visible effect.
        switch (this.variant) {
            case 0: {
                composer = (Composer) composerObject;
                // When the low two bits of changed are 2 and the composer reports skipping, the
                // group is skipped. Otherwise the toggle is drawn again from the state read at
                // this point.
                if ((((Number) changed).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    toggleSwitch = ToggleSwitch.INSTANCE;
                    Boolean bool = (Boolean) mutableState2.getValue();
                    toggleSwitch.Toggle(bool, null, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    toggleSwitch = ToggleSwitch.INSTANCE;
                    Boolean bool = (Boolean) mutableState2.getValue();
                    toggleSwitch.Toggle(bool, null, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
