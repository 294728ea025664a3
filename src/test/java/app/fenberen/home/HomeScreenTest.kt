package app.fenberen.home

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.swipeDown
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.fenberen.BackendStandIn
import app.fenberen.android.HomeScreen
import app.fenberen.android.Routes
import app.fenberen.apiclient.api.CreateFolderRequest
import app.fenberen.apiclient.api.DeleteNoteRequest
import app.fenberen.apiclient.api.SignedUrlRequest
import app.fenberen.apiclient.api.TextNoteRequest
import app.fenberen.apiclient.api.TranscribeRequest
import app.fenberen.signIn
import app.launch.UserServices
import com.superwall.sdk.Superwall
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import upload.PendingUploadEntity

/** The Home screen in a NavHost, against the backend stand-in, for a signed-in user. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeScreenTest {
    @get:Rule(order = 0) val backend = BackendStandIn()
    @get:Rule(order = 1) val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }
    @get:Rule(order = 2) val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var services: UserServices
    private lateinit var nav: NavHostController
    private val token get() = runBlocking { services.notesService.getActiveSession().accessToken }
    private val api get() = services.graph.api

    private fun showHome(folderId: String? = null) {
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Routes.Home(folderId)) {
                composable<Routes.Home> { HomeScreen(nav) }
                composable<Routes.NoteDetails> { Text("note details") }
                composable<Routes.Record> { Text("record") }
                composable<Routes.CreateTextNote> { Text("text note") }
                composable<Routes.Contact> { Text("contact") }
                composable<Routes.Uploading> { Text("uploading") }
                composable<Routes.MoveNotes> { Text("move notes") }
            }
        }
    }

    private fun signedIn() {
        services = signIn()
        Superwall.configure(app, "test")
    }

    private fun textNote(text: String, folderId: String? = null) =
        runBlocking { api.createTextNote(token, TextNoteRequest(text, folderId)) }

    /** Uploads the bytes as a file and asks for its transcription, as the uploader does. */
    private fun upload(bytes: ByteArray) = runBlocking {
        val target = api.getUploadUrl(SignedUrlRequest("lecture.txt"), token)
        put(target.url, bytes)
        api.transcribeRecording(TranscribeRequest(target.cloudflarePath, "en", null, null, "s1", "audio", null, null), token)
    }

    private fun put(url: String, bytes: ByteArray) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.outputStream.use { it.write(bytes) }
        check(connection.responseCode in 200..299)
    }

    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntilAtLeastOneExists(hasText(text, substring), 20_000)

    private fun until(condition: () -> Boolean) = compose.waitUntil(20_000) { compose.waitForIdle(); condition() }

    private fun route() = nav.currentDestination?.route.orEmpty()

    @Test
    fun job1_seesNotesInProgressFailedAndPendingAndPullsToRefresh() {
        signedIn()
        textNote("Tides follow the moon")
        upload(ByteArray(0))
        val file = File(app.filesDir, "p1.m4a").apply { writeText("audio") }
        runBlocking {
            services.graph.database.pendingUploadDao.add(PendingUploadEntity("p1", file, null, "audio/mp4", "en", "audio", Clock.System.now(), null))
        }
        showHome()
        waitForText("Tides follow the moon")
        waitForText("Not uploaded yet")
        waitForText("This note failed")
        // An upload the app has just sent is stored in progress, as the uploader stores it...
        runBlocking { services.noteRepository().insertNote(upload("Photosynthesis turns light into sugar".toByteArray())) }
        waitForText("Your note is being created…")

        textNote("Glaciers carve valleys")
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitForText("Glaciers carve valleys")
        // ...and once refreshed it is polled until it is done.
        waitForText("Photosynthesis turns light into sugar")
    }

    @Test
    fun job1_seesOneFoldersNotesWithItsHeaderAndTheNextPage() {
        signedIn()
        val folder = runBlocking { api.createFolder(token, CreateFolderRequest("Chemistry", "🧪")) }
        textNote("Oldest note in the folder", folder.id)
        repeat(20) { textNote("Chemistry note " + "${'a' + it}".repeat(3), folder.id) }
        textNote("Note outside the folder")
        showHome(folder.id)
        waitForText("🧪 Chemistry")
        waitForText("Chemistry note ttt")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Chemistry note aaa"))
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Oldest note in the folder"))
        compose.onNodeWithText("Move").performClick()
        until { route().contains("MoveNotes") }
        compose.runOnUiThread { nav.popBackStack() }
        compose.onNodeWithText("All notes").performClick()
        waitForText("Note outside the folder")
    }

    @Test
    fun job2_createsANoteOnlyWhenPaid() {
        signedIn()
        showHome()
        waitForText("No notes yet. Create your first one!")
        compose.onNodeWithText("New note", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Text").performClick()
        until { Superwall.instance.registeredPlacements.any { it.name == "createNote" } }
        assertEquals(mapOf("noteType" to NoteType.TEXT), Superwall.instance.registeredPlacements.last().params)
        compose.waitForIdle()
        assertFalse(route().contains("CreateTextNote"))

        Superwall.instance.setSubscriptionStatus(SubscriptionStatus.Active(emptySet()))
        compose.onNodeWithText("New note", useUnmergedTree = true).performClick()
        compose.onNodeWithText("Text").performClick()
        waitForText("text note")
    }

    @Test
    fun job3_deletesANoteAndReportsAFailedDeletion() {
        signedIn()
        textNote("Volcanoes vent magma")
        val gone = textNote("Rivers meander slowly")
        showHome()
        waitForText("Volcanoes vent magma")
        compose.onAllNodesWithContentDescription("Note actions")[1].performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete this note?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Volcanoes vent magma")).fetchSemanticsNodes().isEmpty() }

        runBlocking { api.deleteNote(gone.id, DeleteNoteRequest(token)) }
        compose.onNodeWithContentDescription("Note actions").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete this note?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        waitForText("Failed to delete note")
    }

    @Test
    fun job4_retriesAFailedNoteOrOpensContact() {
        signedIn()
        val failed = upload(ByteArray(0))
        showHome()
        waitForText("This note failed")
        compose.onNodeWithText("This note failed").performClick()
        compose.onNodeWithText("Contact support").performClick()
        waitForText("contact")
        compose.runOnUiThread { nav.popBackStack() }

        // With the file's bytes there now, the retried note is made from them.
        put(backend.url + "upload/" + failed.cloudflarePath!!.substringBefore("/"), "Mitochondria make energy".toByteArray())
        compose.onNodeWithText("This note failed").performClick()
        compose.onNodeWithText("Retry").performClick()
        waitForText("Mitochondria make energy")
    }

    @Test
    fun job5_opensAPendingUploadOrRemovesIt() {
        signedIn()
        val file = File(app.filesDir, "p2.m4a").apply { writeText("audio") }
        val dao = services.graph.database.pendingUploadDao
        runBlocking { dao.add(PendingUploadEntity("p2", file, null, "audio/mp4", "en", "audio", Clock.System.now(), null)) }
        showHome()
        waitForText("Not uploaded yet")
        compose.onNodeWithText("Not uploaded yet").performClick()
        waitForText("uploading")
        compose.runOnUiThread { nav.popBackStack() }
        waitForText("Not uploaded yet")
        compose.onNodeWithText("Delete").performClick()
        waitForText("No notes yet. Create your first one!")
        assertNull(runBlocking { dao.getById("p2") })
        assertFalse(file.exists())
    }

    @Test
    fun job6_movesANoteToAFolder() {
        signedIn()
        val folder = runBlocking { api.createFolder(token, CreateFolderRequest("Geology", "🪨")) }
        val note = textNote("Basalt cools quickly")
        showHome()
        waitForText("Basalt cools quickly")
        compose.onNodeWithContentDescription("Note actions").performClick()
        compose.onNodeWithText("Move").performClick()
        waitForText("🪨 Geology")
        compose.onNodeWithText("🪨 Geology").performClick()
        until { runBlocking { services.graph.database.noteDao.observeById(note.id).first() }?.folderId == folder.id }
    }
}
