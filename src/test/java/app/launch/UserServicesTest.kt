/*
 * Signs in without any UI and checks that the user's note repository stays in step with the
 * backend. A created note comes back both from a refresh and from the local store, and deleting it
 * empties the store.
 */
package app.launch

import android.app.Application
import app.fenberen.BackendStandIn
import app.fenberen.signIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Signing in installs the user's services, whose notes repository stores what the backend holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserServicesTest {
    /**
     * A plain rule, so each test gets its own backend. With the plain Application class configured
     * above, nothing of the app starts before `signIn`.
     */
    @get:Rule val backend = BackendStandIn()

    @Test
    fun signingInInstallsTheUsersServicesAndTheirNotesAreStoredLocally() = runBlocking {
        val services = signIn("grace@example.com")
        assertEquals("grace@example.com", services.user.email)
        val repository = services.noteRepository()
        val created = repository.createNoteFromText("Tides follow the moon. Spring tides are strongest.", null).getOrThrow()
        assertEquals(listOf(created.id), repository.refreshNotes().getOrThrow().notes.map { it.id })
        // The stored list holds the same single id that the refresh returned.
        assertEquals(listOf(created.id), repository.observeNotes().first().map { it.id })
        repository.deleteNote(created.id).getOrThrow()
        // Deleting through the repository removes the note from local storage too.
        assertEquals(emptyList<String>(), repository.observeNotes().first().map { it.id })
    }
}
