/*
 * Drives Home's jobs through the real app UI while putting data on the server directly through the
 * signed-in user's API, so each test sees data that Home did not make itself. The `start` helpers
 * sign an account in, store its services in `user`, and run a setup block whose result is handed
 * to the test body. `token` and `api` read from `user`, so they work only after that assignment.
 * Uploads follow the uploader's three steps: signed URL, HTTP PUT, then transcribe request.
 * Pending uploads are made by writing a file plus a database row, and refreshes call the
 * repository in place of the pull gesture.
 */
package app.fenberen.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.fenberen.BackendStandIn
import app.fenberen.Screen
import app.fenberen.apiclient.api.CreateFolderRequest
import app.fenberen.apiclient.api.DeleteNoteRequest
import app.fenberen.apiclient.api.SignedUrlRequest
import app.fenberen.apiclient.api.TextNoteRequest
import app.fenberen.apiclient.api.TranscribeRequest
import app.fenberen.notes.api.NoteStatus
import app.fenberen.signIn
import app.fenberen.withAccount
import app.fenberen.folders.NoteRepository
import app.fenberen.folders.NotesService
import kotlinx.coroutines.flow.first
import java.io.IOException
import app.fenberen.apiclient.FenberenApi
import app.launch.UserServices
import com.superwall.sdk.Superwall
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import androidx.compose.ui.semantics.SemanticsActions
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import upload.PendingUploadEntity

/** Home's jobs, driven from Home in the running app against the backend and Superwall stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    companion object {
        /**
         * One BackendStandIn serves every test in the class, because a class rule is set up once
         * before the first test and torn down after the last. The tests keep apart by each signing
         * in its own email.
         */
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }

    /**
     * Set inside `start` before the setup block runs, or directly in tests that skip the UI.
     * Reading `token` or `api` before then throws, because the property is lateinit.
     */
    private lateinit var user: UserServices
    /**
     * Blocks on each read and asks the notes service for the active session anew, so a token
     * refreshed in between is picked up.
     */
    private val token get() = runBlocking { user.notesService.getActiveSession().accessToken }
    private val api get() = user.graph.api

    /** The app on Home, for [email]'s account with what [setup] put on the server. */
    private fun <T> start(email: String, setup: () -> T, block: (Screen, T) -> Unit) =
        withAccount(email, { user = it; setup() }) { s, _, made -> block(s, made) }

    /**
     * Overload for tests that need nothing on the server: the setup returns Unit and the body
     * ignores it.
     */
    private fun start(email: String, block: (Screen) -> Unit) = start(email, {}) { s, _ -> block(s) }

    // The pull-to-refresh drag can't be made under Robolectric: this is what the gesture calls.
    private fun refresh() = runBlocking { user.noteRepository().refreshNotes() }

    /**
     * Creates a text note on the server, outside the app, inside the folder with [folderId] when
     * one is given. The returned note lets tests compare ids.
     */
    private fun textNote(text: String, folderId: String? = null) =
        runBlocking { api.createTextNote(token, TextNoteRequest(text, folderId)) }

    /**
     * Makes a pending upload as the app would find it: a small file named after [id] in the app's
     * files directory and a row pointing at it, with no server call. Home lists it as "Not
     * uploaded yet" until it is uploaded or removed.
     */
    private fun pending(id: String) = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "$id.m4a").apply {
        writeText("audio")
        runBlocking { user.graph.database.pendingUploadDao.add(PendingUploadEntity(id, this@apply, null, "audio/mp4", "en", "audio", Clock.System.now(), null)) }
    }

    /** Uploads the bytes as a file and asks for its transcription, as the uploader does. */
    private fun upload(bytes: ByteArray) = runBlocking {
        val target = api.getUploadUrl(SignedUrlRequest("lecture.txt"), token)
        put(target.url, bytes)
        // The transcribe request names the path from the signed URL's response, so it must come
        // after the PUT has stored the bytes there.
        api.transcribeRecording(TranscribeRequest(target.cloudflarePath, "en", null, null, "s1", "audio", null, null), token)
    }

    private fun put(url: String, bytes: ByteArray) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.outputStream.use { it.write(bytes) }
        // Any status outside 2xx fails the test here with an IllegalStateException, before a
        // transcribe request could name a path without bytes.
        check(connection.responseCode in 200..299)
    }

    @Test
    fun seesNotesInProgressFailedAndPendingRefreshedAndPolled() = start("inprocess@example.com", {
        textNote("Tides follow the moon")
        // An empty upload ends as a failed note, which Home shows with its failure text.
        upload(ByteArray(0))
    }) { s, _ ->
        s.waitFor("Tides follow the moon")
        s.waitFor("This note failed")
        // Made only in the local database, yet Home must show it with no server round trip.
        pending("p1")
        s.waitFor("Not uploaded yet")
        // Pulled in while still being summarized, the new note is polled until done (its title shows).
        upload("Photosynthesis turns light into sugar".toByteArray())
        // The refresh result lists the newest note first. Right after the upload it is still
        // Summarizing, and the wait below succeeds only once polling replaces it with the finished
        // note's title.
        assertEquals(NoteStatus.Summarizing, refresh().getOrThrow().notes.first().status)
        s.waitFor("Photosynthesis turns light into sugar")
    }

    @Test
    fun pollingGoesOnAfterANetworkFailure() {
        // No UI here: signing in only sets `user`, so that `api`, `token` and the user's graph can
        // be reached.
        user = signIn("offline@example.com")
        upload("Glaciers carve valleys".toByteArray())
        var polls = 0
        // The network is down for the first poll of the notes in process.
        val flaky = object : FenberenApi by api {
            override suspend fun getNotes(authToken: String, page: Int, ids: String?) =
                if (ids != null && polls++ == 0) throw IOException("offline") else api.getNotes(authToken, page, ids)
        }
        // A repository of its own around the flaky service, sharing the user's database, session
        // provider and scope.
        val notes = NoteRepository(user.graph.database.noteDao, NotesService(flaky, user.graph.sessionProvider), user.graph.scope)
        runBlocking { notes.refreshNotes().getOrThrow() }
        // Waits up to 15 s, checking every 100 ms. `single()` also fails the test if the database
        // holds anything other than exactly one note.
        val deadline = System.currentTimeMillis() + 15_000
        while (runBlocking { notes.observeNotes().first() }.single().status != NoteStatus.Completed) {
            check(System.currentTimeMillis() < deadline) { "polling stopped after the failed poll" }
            Thread.sleep(100)
        }
    }

    @Test
    fun opensAFolderFromFoldersWithItsHeaderAndNextPage() = start("chemistry@example.com", {
        val folder = runBlocking { api.createFolder(token, CreateFolderRequest("Chemistry", "🧪")) }
        textNote("Oldest note in the folder", folder.id)
        // `'a' + it` steps through the letters, so titles run from "Chemistry note aaa" for it = 0
        // to "Chemistry note ttt" for it = 19. The last one made, ttt, is expected on screen
        // first, while the oldest note is expected only after scrolling.
        repeat(20) { textNote("Chemistry note " + "${'a' + it}".repeat(3), folder.id) }
        textNote("Note outside the folder")
    }) { s, _ ->
        s.click("Folders")
        s.exact("Chemistry")
        s.waitFor("🧪 Chemistry")
        s.waitFor("Chemistry note ttt")
        // Scrolled to its end, the list loads the folder's next page.
        s.waitUntil("the next page did not show") {
            // Each time the condition is checked, the first scrollable node is scrolled down by
            // 100 000 px, far past the list's end, until the oldest note has been loaded and
            // shown.
            s.nodes().first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 100_000f)
            s.texts().any { "Oldest note in the folder" in it }
        }
        // Leaving the folder for all notes brings the note outside it back.
        s.click("All notes")
        s.waitFor("Note outside the folder")
    }

    @Test
    fun createsANoteOnlyWhenPaid() = start("unpaid@example.com") { s ->
        s.click("New note")
        s.click("Text")
        // Without a subscription, choosing Text registers a "createNote" placement with Superwall
        // instead of opening the editor, and the placement's params name the note type.
        s.waitUntil("no createNote placement") { Superwall.instance.registeredPlacements.any { it.name == "createNote" } }
        assertEquals(mapOf("noteType" to NoteType.TEXT), Superwall.instance.registeredPlacements.last().params)
        s.waitForGone("YouTube link")
        assertFalse(s.texts().any { "New text note" in it })

        // With an active subscription status, the same taps open the text-note screen.
        Superwall.instance.setSubscriptionStatus(SubscriptionStatus.Active(emptySet()))
        s.click("New note")
        s.click("Text")
        s.waitFor("New text note")
    }

    @Test
    fun deletesANoteAndReportsAFailedDeletion() = start("delete@example.com", {
        // `also` returns the first note, so `gone` is "Volcanoes vent magma". The second note,
        // made later, is the newest and sits on Home's first card.
        textNote("Volcanoes vent magma").also { textNote("Rivers meander slowly") }
    }) { s, gone ->
        s.waitFor("Volcanoes vent magma")
        // The first card's menu is the newest note's.
        s.click("Note actions")
        s.click("Delete")
        s.exact("Delete", -1)
        s.waitForGone("Rivers meander slowly")

        // Deleting the remaining note on the server behind the app's back makes the next delete
        // from its menu fail, which Home reports.
        runBlocking { api.deleteNote(gone.id, DeleteNoteRequest(token)) }
        s.click("Note actions")
        s.click("Delete")
        s.exact("Delete", -1)
        s.waitFor("Failed to delete note")
    }

    @Test
    fun retriesAFailedNoteOrOpensContact() = start("failed@example.com", { upload(ByteArray(0)) }) { s, failed ->
        s.click("This note failed")
        // Contact support opens "Contact us", and back returns to Home with the failed note still
        // there.
        s.click("Contact support")
        s.waitFor("Contact us")
        s.back()

        // With the file's bytes there now, the retried note is made from them.
        put(backend.url + "upload/" + failed.cloudflarePath!!.substringBefore("/"), "Mitochondria make energy".toByteArray())
        s.click("This note failed")
        s.click("Retry")
        s.waitFor("Mitochondria make energy")
    }

    @Test
    fun removesAPendingUploadOrOpensItToUpload() = start("pending@example.com") { s ->
        s.waitFor("No notes yet")
        val dao = user.graph.database.pendingUploadDao
        val files = listOf(pending("p2"), pending("p3"))
        // With two pending uploads, one Delete press removes exactly one of them: its row, its
        // file and its card must all go while the other stays.
        s.click("Delete")
        s.waitUntil("one upload stayed") {
            runBlocking { listOf("p2", "p3").count { dao.getById(it) != null } } == 1 && files.count { it.exists() } == 1 &&
                s.all("Not uploaded yet").size == 1
        }
        // Tapping the remaining card starts its upload. Once the upload is done, no pending row is
        // left for either id.
        s.click("Not uploaded yet")
        s.waitUntil("the upload stayed") { runBlocking { listOf("p2", "p3").none { dao.getById(it) != null } } }
    }

    @Test
    fun movesANoteToAFolder() = start("geology@example.com", {
        // Setup returns a Pair of folder and note, which the body destructures in its parameters.
        runBlocking { api.createFolder(token, CreateFolderRequest("Geology", "🪨")) } to textNote("Basalt cools quickly")
    }) { s, (folder, note) ->
        s.click("Note actions")
        s.click("Move")
        s.click("🪨 Geology")
        // The move is checked on the repository's copy of the note, polled until its folderId
        // matches the folder's id.
        s.waitUntil("the note stayed out of the folder") { runBlocking { user.noteRepository().getNote(note.id).getOrThrow() }.folderId == folder.id }
    }
}
