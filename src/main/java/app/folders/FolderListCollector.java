/*
 * Writes each outcome of a folder load into the view model's state flow. A list replaces the
 * folders in the current FoldersViewState, and a Throwable is logged through Timber and stored as
 * an error message. Both writes retry compareAndSet until no other writer has changed the state in
 * between. emit returns Unit without suspending.
 */
package app.folders;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

import timber.log.Timber;

public final class FolderListCollector implements FlowCollector {
   public final FolderViewModel viewModel;
   public final boolean refreshing;

   public FolderListCollector(FolderViewModel viewModel, boolean refreshing) {
      this.viewModel = viewModel;
      this.refreshing = refreshing;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // Any value that is not a Throwable must be a List, or the cast below throws.
      boolean failed = value instanceof Throwable;
      if (!failed) {
         List folders = (List) value;
         MutableStateFlow state = viewModel.state;
         Object current;
         // withFolders is recomputed from each freshly read value, so a concurrent write to the
         // state, such as a folder selection, is kept.
         while (!state.compareAndSet(
            current = state.getValue(),
            ((FoldersViewState) current).withFolders(folders)
         )) {
         }
      }

      Throwable error = failed ? (Throwable) value : null;
      if (error != null) {
         String message;
         // refreshing only picks the log and fallback text.
         if (this.refreshing) {
            message = "Failed to refresh folders";
         } else {
            message = "Failed to load folders";
         }

         Timber.Forest.e(error, message);
         MutableStateFlow state = viewModel.state;

         Object current;
         String errorMessage;
         // withError keeps the list, so a failed refresh leaves earlier folders visible. The
         // exception message is preferred over the fixed text.
         do {
            current = state.getValue();
            errorMessage = error.getMessage();
         } while (!state.compareAndSet(
            current,
            ((FoldersViewState) current).withError(
               errorMessage == null ? message : errorMessage
            )
         ));
      }

      return Unit.INSTANCE;
   }
}
