/*
 * Adds one note id to the JSON-encoded set and writes the larger set into a new mutable copy; an
 * id that is already present is kept only once.
 */
package app.storage

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.encodeToString

internal fun MutablePreferences.addToReviewedNotes(value: String): MutablePreferences {
  val existing = decodeStringSet(get(PreferenceKeys.reviewedNotes))
  val updated = existing + value
  val copy = toMutablePreferences()
  copy[PreferenceKeys.reviewedNotes] = json.encodeToString(updated)
  return copy
}
