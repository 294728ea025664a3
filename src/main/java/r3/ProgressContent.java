package r3;

import D7.SuspendFunction2;

import Y.ComposeChangedFlags;
import Y.Composer;

import p7.Unit;

/**
 * Repeats the progress call with the captured color and fraction.
 */
public final class ProgressContent implements SuspendFunction2 {
    public final long color;
    public final float fraction;
    public final int changed;

    public ProgressContent(long color, float fraction, int changed) {
        this.color = color;
        this.fraction = fraction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 is set on the captured flags; for example, 6 becomes 7 before updateChangedFlags.
        int updateChangedFlags = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
        io.sentry.util.m_2.e(this.color, this.fraction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
