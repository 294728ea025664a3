package app.folders;

import app.fenberen.helpers.Continuation;

import core.Failure;
import core.Result;
import core.Unit;

import flow.FlowCollector;
import flow.MutableStateFlow;

import java.util.List;

import timber.log.Timber;

/**
 * Applies one folder load Result to the view model state.
 */
public final class FolderListCollector implements FlowCollector {
   public final FolderViewModel this$0;
   public final boolean $includeDynamic;

   public FolderListCollector(FolderViewModel viewModel, boolean includeDynamic) {
      this.this$0 = viewModel;
      this.$includeDynamic = includeDynamic;
   }

   @Override
   public final Object emit(Object item, Continuation continuation) {
      Object value = ((Result) item).value;
      boolean failed = value instanceof Failure;
      FolderViewModel viewModel = this.this$0;
      if (!failed) {
         // Mask 232 keeps fields 4, 6, 7 and 8. It replaces the list, sets flags 2 and 3 to false
         // and clears the error to null.
         List folders = (List) value;
         MutableStateFlow state = viewModel.state;
         Object current;
         while (!state.compareAndSet(
            current = state.getValue(),
            FoldersViewState.copy$default((FoldersViewState) current, folders, false, false, false, null, null, null, 232)
         )) {
         }
      }

      Throwable error = Result.exceptionOrNull(value);
      if (error != null) {
         String message;
         // includeDynamic only picks the log and fallback text.
         if (this.$includeDynamic) {
            message = "Failed to refresh folders";
         } else {
            message = "Failed to load folders";
         }

         Timber.Forest.e(error, message);
         MutableStateFlow state = viewModel.state;

         Object current;
         String errorMessage;
         // Mask 233 also keeps the list, so a failed refresh leaves earlier folders visible. The
         // exception message is preferred over the fixed text.
         do {
            current = state.getValue();
            errorMessage = error.getMessage();
         } while (!state.compareAndSet(
            current,
            FoldersViewState.copy$default(
               (FoldersViewState) current, null, false, false, false, errorMessage == null ? message : errorMessage, null, null, 233
            )
         ));
      }

      return Unit.INSTANCE;
   }
}
