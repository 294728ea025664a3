package r3;

import D7.SuspendFunction2;

import Y.ComposeChangedFlags;
import Y.Composer;

import p7.Unit;

/**
 * Repeats the header call with a captured nav controller, title and default mask.
 */
public final class FolderHeaderContent implements SuspendFunction2 {
    public final NavController navController;
    public final String title;
    public final int defaultMask;

    public FolderHeaderContent(NavController navController, String title, int ignored, int defaultMask) {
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
        int updateChangedFlags = ComposeChangedFlags.updateChangedFlags(9);
        io.sentry.util.g_2.a(this.navController, this.title, composer, updateChangedFlags, this.defaultMask);
        return Unit.INSTANCE;
    }
}
