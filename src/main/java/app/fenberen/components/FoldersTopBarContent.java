/*
 * Replays FoldersTopBar from a Composer and a boxed changed argument. invoke casts the composer,
 * and getClass on the cast value throws if changed is null or not an Integer. It then forwards the
 * stored nav controller, title and defaultMask, with defaultMask as the last argument, and always
 * returns Unit.
 */
package app.fenberen.components;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;

import kotlin.Unit;

/**
 * Repeats the top bar call with a captured nav controller, title and default mask.
 */
public final class FoldersTopBarContent implements Function2 {
    public final NavController navController;
    public final String title;
    public final int defaultMask;

    /**
     * The third int is accepted but not kept; defaultMask is stored as given and passed through
     * untouched.
     */
    public FoldersTopBarContent(NavController navController, String title, int ignored, int defaultMask) {
        this.navController = navController;
        this.title = title;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Integer) changed).getClass();
        // Always passes the fixed value 9. Neither the changed argument nor the constructor's
        // ignored int affects the call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(9);
        FoldersTopBarKt.FoldersTopBar(this.navController, this.title, composer, updateChangedFlags, this.defaultMask);
        return Unit.INSTANCE;
    }
}
