package app.fenberen.generation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

public class NoteViewModelFactory(public val factoryId: Int) : ViewModelProvider.Factory {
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
        public val flashcardsKey: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}
        
        @JvmField
        public val noteViewKey: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}
        
        @JvmField
        public val studyKey: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}
    }
}
