/*
 * Wraps plain strings as UiText, and toUiText is the shorthand for that.
 */
package app.text

/** Text shown to the user. */
data class UiText(val text: String)

fun String.toUiText(): UiText = UiText(this)
