/*
 * Configures Json to skip unknown keys, accept lenient input and coerce invalid values.
 */
package app.storage

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurator : (JsonBuilder) -> Unit {
  override fun invoke(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.isLenient = true
    builder.coerceInputValues = true
  }
}
