/*
 * Declares nothing beyond Kotlin Function, so it works purely as a type.
 */
package app.fenvizo;

import kotlin.Function;

public interface SuspendRunnable extends Function {

}
