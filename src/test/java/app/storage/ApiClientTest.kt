package app.storage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthSessionProvider
import app.auth.SessionRemoteSource
import app.core.AuthProvider
import app.core.ProviderContainer
import app.fenberen.BackendStandIn
import app.fenberen.apiclient.api.TextNoteRequest
import app.fenberen.folders.FoldersService
import app.fenberen.folders.createFolder
import app.session.AuthSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.fenberen.apiclient.FenberenApi

/** The app's API client, built as the app builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {
    @get:Rule val backend = BackendStandIn("--token-ttl", "3")

    @Test
    fun signsInListsNotesCreatesAFolderAndATextNoteAndRefreshesAnExpiredToken() = runBlocking {
        // Both results are cast, so if ServiceFactory builds another type here the test fails with
        // a ClassCastException.
        val preferences = ServiceFactory(ProviderContainer(ApplicationProvider.getApplicationContext<Application>()), 0).get() as AppPreferences
        val api = ServiceFactory(ProviderContainer(AuthProvider(preferences)), 1).get() as FenberenApi
        // The provider gets this runBlocking scope, so the test cannot end while a coroutine the
        // provider launches there is still running.
        val sessions = AuthSessionProvider(preferences, api, this)

        val auth = SessionRemoteSource(api, sessions).signInWithGoogle("ada@example.com", BackendStandIn.idToken("ada@example.com")).getOrThrow()
        assertEquals("ada@example.com", auth.email)
        sessions.saveSession(AuthSession(auth.session.accessToken, auth.session.refreshToken, auth.session.expiresAt))
        val token = auth.session.accessToken
        // Asks the provider on each call, so later requests use whatever session it holds at that
        // moment.
        suspend fun current() = sessions.getSession()!!.accessToken
        assertEquals(0, api.getNotes(current(), 1, null).pagination.totalCount)

        val folder = FoldersService(api, sessions).createFolder("Biology", "🧬")
        val note = api.createTextNote(current(), TextNoteRequest("Cells divide by mitosis. Each daughter cell gets a copy.", folder.id))
        assertEquals("Cells divide by mitosis. Each daughter cell gets a copy.", note.transcriptionText)
        val page = api.getNotes(current(), 1, null)
        assertEquals(listOf(note.id), page.recordings.map { it.id })
        assertEquals(folder.id, page.recordings.single().folderId)
        assertEquals(1, FoldersService(api, sessions).getFolders().getOrThrow().folders.single().recordingCount)

        // This is just over the --token-ttl of 3 passed above, read as seconds, so the saved
        // access token has expired by the next line.
        Thread.sleep(3100)
        val refreshed = sessions.getSession()!!
        assertNotEquals(token, refreshed.accessToken)
        assertEquals(listOf(note.id), api.getNotes(refreshed.accessToken, 1, "").recordings.map { it.id })
    }
}
