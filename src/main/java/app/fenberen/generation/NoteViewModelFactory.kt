package app.fenberen.generation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import keys.ExtrasKey

public class NoteViewModelFactory(public val factoryId: Int) : androidx.lifecycle.X_2() {
    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // factoryId 0 gives LoadingViewModel, 1 gives ProgressViewModel, and any other value gives
        // StatusViewModel. A missing or null id throws IllegalArgumentException, and a non-String
        // id fails the cast.
        when(this.factoryId) {
           0 -> {
                 val notesIds = extras[flashcardsKey] as String? ?: throw IllegalArgumentException("Missing note id")
                     return LoadingViewModel(notesIds) as T
           }
           1 -> {
                 val notesIds = extras[noteViewKey] as String? ?: throw IllegalArgumentException("Missing note id")
                     return ProgressViewModel(notesIds) as T
           }
           else -> {
                 val notesIds = extras[studyKey] as String? ?: throw IllegalArgumentException("Missing note id")
                     return StatusViewModel(notesIds) as T
           }
        }
    }
    
    /**
     * Callers must store the note id under the key that matches factoryId.
     */
    public companion object {
        @JvmField
        public val flashcardsKey: io.sentry.hints.i_2 = io.sentry.hints.i_2(6)
        
        @JvmField
        public val noteViewKey: ExtrasKey = ExtrasKey(6)
        
        @JvmField
        public val studyKey: io.sentry.hints.i_2 = io.sentry.hints.i_2(7)
    }
}
