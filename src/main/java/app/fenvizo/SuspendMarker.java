/*
 * Adds no members, so implementers gain only the Kotlin Function type.
 */
package app.fenvizo;

import kotlin.Function;

public interface SuspendMarker extends Function {
}
