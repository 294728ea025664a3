/*
 * Replays PageIndicator from a Composer and a boxed changed value, using the stored page numbers
 * and two longs. The changed argument is cast to Integer and checked for null through getClass,
 * but it is never used. The result is always Unit.
 */
package app.fenberen.components;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

/**
 * Repeats the page indicator call with captured current, total, start and end values.
 */
public final class PageIndicatorContent implements Function2 {
    public final int current;
    public final int total;
    public final long start;
    public final long end;

    public PageIndicatorContent(int current, int total, int ignored, long start, long end) {
        this.current = current;
        this.total = total;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Integer) changed).getClass();
        // Always passes 1, whatever changed value arrives. The constructor's third int is never
        // stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        long start = this.start;
        long end = this.end;
        // In PageIndicator's parameter order, start becomes the active dot color and end the
        // inactive one. For example, current 0 and total 3 give start to the first dot and end to
        // the other two.
        IndicatorsKt.PageIndicator(this.current, this.total, start, end, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
