/*
 * Pairs a language id with the name shown to users.
 */
package app.core

data class Language(
    val id: String,
    val displayName: String
)
