/*
 * Back-press callback with an empty handler: while enabled, it consumes back presses, so nothing
 * else acts on them.
 */
package app.fenberen.components;

import androidx.activity.OnBackPressedCallback;

public final class BackPressHandler extends OnBackPressedCallback {
    public BackPressHandler(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
