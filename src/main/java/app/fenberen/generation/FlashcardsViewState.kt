/*
 * Holds a note's flashcards, a loading flag that starts as true, and an optional error text.
 */
package app.fenberen.generation

import app.fenberen.notes.api.Flashcard

data class FlashcardsViewState(
    val cards: List<Flashcard> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null,
)
