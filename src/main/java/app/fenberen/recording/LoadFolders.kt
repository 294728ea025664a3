/*
 * Takes only the first result from the folder repository's flow and merges it into the view
 * model's state. On success it stores the folder list and selects the first folder; on failure it
 * sets an error message. Each write is a compare-and-set retry loop, so a concurrent change to
 * viewState is kept rather than overwritten.
 */
package app.fenberen.recording

import kotlinx.coroutines.flow.first

internal class LoadFolders(
    private val viewModel: RecordingViewModel,
) {
    suspend fun run() {
        val result = viewModel.folderRepository.folders().first()
        if (result.isSuccess) {
            val folders = result.getOrThrow()
            while (true) {
                val current = viewModel.viewState.value
                // With no folders, folder is null and showFoldersSelector is false; one folder also
                // gives false.
                val updated = current.copy(
                    showFoldersSelector = folders.size > 1,
                    folder = folders.firstOrNull(),
                    folders = folders,
                )
                // If viewState changed after it was read, the set fails and the copy is rebuilt
                // from the newer value.
                if (viewModel.viewState.compareAndSet(current, updated)) break
            }
        }
        if (result.isFailure) {
            while (true) {
                val current = viewModel.viewState.value
                if (viewModel.viewState.compareAndSet(current, current.copy(error = "Failed to load folders"))) break
            }
        }
    }
}
