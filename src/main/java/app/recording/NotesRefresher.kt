/*
 * Refreshes the user record with the REFRESH fetch policy, then reports the folder count to
 * analytics as the user property totalNotes.
 */
package app.recording

import app.core.AnalyticsTracker
import app.fenberen.folders.NoteRepository
import user.session.UserRepository
import user.sync.FetchPolicy

class NotesRefresher(
    val notesRepository: NoteRepository,
    val userManager: UserRepository
) {
    /**
     * The user fetch is awaited before the folder count is read. A failed count lookup reports
     * nothing and raises nothing here.
     */
    suspend fun refreshNotes() {
        // Refresh user data
        userManager.fetchUser(FetchPolicy.REFRESH)
        
        // Update user properties with current note count
        notesRepository.getFoldersCount().onSuccess { totalFolders ->
            AnalyticsTracker.setUserProperties(mapOf("totalNotes" to totalFolders), true)
        }
    }
}
