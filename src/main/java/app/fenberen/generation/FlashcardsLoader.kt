/*
 * Loads one note and replaces the flashcards view model's whole state with either its cards or an
 * error.
 */
package app.fenberen.generation

import app.fenberen.quiz.requireUserDependencies
import timber.log.Timber

/**
 * Always ends with loading false; any failure shows one fixed message, with the cause only logged.
 */
suspend fun loadFlashcards(viewModel: FlashcardsViewModel) {
  // onFailure only logs and hands the same Result on, so fold below still sees the failure.
  val note =
      requireUserDependencies().noteRepository().getNote(viewModel.noteId)
          .onFailure { Timber.e(it) }
  viewModel.mutableUiState.value =
      note.fold(
          onSuccess = { FlashcardsViewState(cards = it.flashcards, isLoading = false) },
          onFailure = { FlashcardsViewState(isLoading = false, error = "Whoops!") },
      )
}
