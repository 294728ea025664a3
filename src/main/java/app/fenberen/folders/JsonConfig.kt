/*
 * Holds a builder block that sets three JsonBuilder flags to true.
 */
package app.fenberen.folders

import kotlinx.serialization.json.JsonBuilder

object JsonConfig {
    val DEFAULT: JsonBuilder.() -> Unit = {
        this.c = true
        this.a = true
        this.f = true
    }
}
