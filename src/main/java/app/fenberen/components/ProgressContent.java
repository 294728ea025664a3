/*
 * Composable lambda that draws IndicatorsKt.ProgressBar with the color and fraction captured when
 * it was built.
 */
package app.fenberen.components;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class ProgressContent implements Function2 {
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
        // Ignores the flags passed in. It sets bit 0 on the captured changed value, passes that
        // through updateChangedFlags, and hands the result to ProgressBar as its flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        IndicatorsKt.ProgressBar(this.color, this.fraction, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
