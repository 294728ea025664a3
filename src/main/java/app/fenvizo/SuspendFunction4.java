/*
 * Declares a four-argument method, named invoke2, typed as a Kotlin Function.
 */
package app.fenvizo;

import kotlin.Function;

public interface SuspendFunction4 extends Function {
    Object invoke2(Object first, Object second, Object third, Object fourth);
}
