/*
 * Wraps a NavController as a callback taking an optional folder id and opening the Folders screen.
 */
package app.fenberen.android

import androidx.navigation.NavController

internal class NavigateToFolders(
    private val navigator: NavController,
) : (String?) -> Unit {
    /**
     * A null id is passed through as is, which matches Folders' default of no selected folder.
     */
    override fun invoke(folderId: String?) {
        navigator.navigate(
            route = Routes.Folders(selectedFolderId = folderId),
        )
    }
}
