/*
 * An empty Kotlin Function subtype whose implementers need no extra methods.
 */
package app.fenvizo;

import kotlin.Function;

public interface SuspendTask extends Function {

}
