/*
 * Both fields are built once, in the static initializer: thinDivider wraps a body from
 * ComposableBodies and thickDivider wraps one from ComposableBlocks, each under its own fixed key.
 */
package app.folders;

import composable.ComposableLambda;

/**
 * Keyed composable lambdas for the divider content.
 */
public abstract class DividerStyles {
    public static final ComposableLambda thinDivider;
    public static final ComposableLambda thickDivider;

    static {
        thinDivider = new ComposableLambda(-1359917325, ComposableBodies.thinDivider, false);
        thickDivider = new ComposableLambda(850999674, ComposableBlocks.thickDivider, false);
    }
}
