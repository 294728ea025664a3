/*
 * Builds one of three note-scoped view models from a note id read out of CreationExtras. The
 * factoryId fixed at construction picks both the view model and the key the id is read from.
 * Callers must store the id under the key that matches that factoryId.
 */
package app.fenberen.generation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

public class NoteViewModelFactory(public val factoryId: Int) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted: the returned type follows factoryId alone, and the cast to T
     * is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // factoryId 0 gives FlashcardsViewModel, 1 gives QuizViewModel, and any other value gives
        // TranscriptViewModel. A missing or null id throws IllegalArgumentException, and a non-String
        // id fails the cast.
        when(this.factoryId) {
            0 -> {
                val noteId = extras[flashcardsKey] as String? ?: throw IllegalArgumentException("Missing note id")
                return FlashcardsViewModel(noteId) as T
            }
            1 -> {
                val noteId = extras[quizKey] as String? ?: throw IllegalArgumentException("Missing note id")
                return QuizViewModel(noteId) as T
            }
            else -> {
                val noteId = extras[transcriptKey] as String? ?: throw IllegalArgumentException("Missing note id")
                return TranscriptViewModel(noteId) as T
            }
        }
    }

    /**
     * Each key is its own anonymous object, so keys match by identity. An id stored under
     * flashcardsKey is not seen by a factory whose factoryId is 1.
     */
    public companion object {
        @JvmField
        public val flashcardsKey: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}

        @JvmField
        public val quizKey: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}

        @JvmField
        public val transcriptKey: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}
    }
}
