/*
 * Keeps a single shared d_2 wrapping ButtonCaptions.chatButton, created once at class load.
 */
package app.fenberen.generation;

import g0.d_2;

public abstract class ComposeLambdaCache {
    public static final d_2 cachedLambda;

    static {
        ButtonCaptions chatButton = ButtonCaptions.chatButton;
        cachedLambda = new d_2(1263047758, chatButton, false);
    }
}
