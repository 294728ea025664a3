package app.fenberen.generation

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.test.core.app.ApplicationProvider
import app.fenberen.BackendStandIn
import app.fenberen.android.NoteDetailsComposable
import app.fenberen.android.Routes
import app.fenberen.data.toEntity
import app.fenberen.notes.api.Note
import app.fenberen.notes.api.NotePrivacyStatus
import app.fenberen.notes.api.NoteStatus
import app.fenberen.signIn
import app.launch.UserServices
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The note details screen in a NavHost, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteDetailsTest {
    private val backend = BackendStandIn()
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** The test activity isn't in the app's manifest, so it is registered before it starts. */
    private val testActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule val rules: RuleChain = RuleChain.outerRule(backend).around(testActivity).around(compose)

    private lateinit var services: UserServices
    private lateinit var nav: NavHostController

    private val text = "Photosynthesis turns sunlight into chemical energy inside plant leaves. " +
        "Chlorophyll molecules absorb sunlight mostly in blue and red wavelengths. " +
        "Carbon dioxide enters leaves through small pores called stomata. " +
        "Glucose produced during photosynthesis feeds growth and respiration. " +
        "Oxygen released by plants supports animals breathing everywhere."

    private fun open(text: String = this.text, url: String? = null): Note {
        services = signIn()
        val repository = services.noteRepository()
        val note = runBlocking {
            (if (url == null) repository.createNoteFromText(text, null) else repository.createNoteFromUrl(url, null)).getOrThrow()
        }
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Routes.Home()) {
                composable<Routes.Home> { Text("Home screen") }
                composable<Routes.NoteDetails> { NoteDetailsComposable(nav) }
                composable<Routes.Quiz> { Text("Quiz of " + it.toRoute<Routes.Quiz>().noteId) }
                composable<Routes.Flashcards> { Text("Flashcards of " + it.toRoute<Routes.Flashcards>().noteId) }
                composable<Routes.Folders> { Text("Folders for " + it.toRoute<Routes.Folders>().relatedNoteId) }
                composable<Routes.Contact> { Text("Contact about " + it.toRoute<Routes.Contact>().recordingId) }
            }
        }
        compose.runOnUiThread { nav.navigate(Routes.NoteDetails(note.id)) }
        waitFor(note.title!!)
        return note
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun stored(id: String) = runBlocking { services.noteRepository().observeNote(id).first() }

    /** The chooser started last: its inner intent. */
    private fun shared(): Intent {
        compose.waitForIdle()
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    private fun exported(intent: Intent): File {
        @Suppress("DEPRECATION")
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("app.fenberen.exports", uri.authority)
        return File(File(compose.activity.cacheDir, "exports"), uri.lastPathSegment!!)
    }

    @Test
    fun job1_opensNoteWithSummaryButtonsAndAProcessingState() {
        val note = open()
        compose.onNodeWithText(note.emoji!!).assertExists()
        compose.onNodeWithText("• Photosynthesis turns sunlight into chemical energy inside plant leaves.").assertExists()
        listOf("Transcript", "Translate", "Flashcards", "Quiz", "Chat", "Folders").forEach { compose.onNodeWithText(it).assertExists() }

        val processing = note.copy(id = "processing-note", status = NoteStatus.Transcribing, markdownText = null)
        runBlocking { services.graph.database.noteDao.insertOrUpdate(processing.toEntity()) }
        compose.runOnUiThread { nav.navigate(Routes.NoteDetails(processing.id)) }
        waitFor("Your note is being created")
    }

    @Test
    fun job2_generatesTheQuizAndFlashcardsThenOpensThem() {
        val note = open()
        compose.onNodeWithText("Quiz").performClick()
        waitFor("Quiz of ${note.id}")
        assertTrue(stored(note.id)!!.quizQuestions.isNotEmpty())
        compose.runOnUiThread { nav.popBackStack() }
        compose.onNodeWithText("Flashcards").performClick()
        waitFor("Flashcards of ${note.id}")
        assertTrue(stored(note.id)!!.flashcards.isNotEmpty())
    }

    @Test
    fun job3_deletesTheNoteAfterConfirmingAndGoesHome() {
        val note = open()
        compose.onNodeWithTag("note_menu").performClick()
        compose.onNodeWithText("Delete note").performClick()
        compose.onNodeWithText("Delete note?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        waitFor("Home screen")
        assertTrue(runBlocking { services.noteRepository().loadNote(note.id) }.isFailure)
    }

    @Test
    fun job6_sharesTheLinkMakesItPublicAndExportsTheSummaryPdf() {
        val note = open()
        compose.onNodeWithContentDescription("Share").performClick()
        compose.onNodeWithText("Share link to entire note").performClick()
        assertEquals("https://notesapp.example/notes/${note.id}", shared().getStringExtra(Intent.EXTRA_TEXT))

        compose.onNodeWithContentDescription("Share").performClick()
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(NotePrivacyStatus.Public, stored(note.id)!!.privacyStatus)

        compose.onNodeWithText("Share note summary", substring = true).performClick()
        compose.onNodeWithText("Export as PDF").performClick()
        val pdf = exported(shared())
        assertEquals("summary.pdf", pdf.name)
        assertTrue(pdf.readBytes().decodeToString(0, 5) == "%PDF-")
    }

    @Test
    fun job4_ratesTheNoteAndRemembersIt() {
        val note = open()
        compose.onNodeWithText("👍").performScrollTo().performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText("👍")).fetchSemanticsNodes().isEmpty() &&
                note.id in runBlocking { services.graph.preferences.reviewedNotes() }
        }
    }

    @Test
    fun job5_opensTheSourceLinkAndReportsTheNote() {
        val url = "https://www.youtube.com/watch?v=abc123"
        val note = open(url = url)
        compose.onNodeWithText(url).performScrollTo().performClick()
        val opened = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
        compose.onNodeWithTag("note_menu").performClick()
        compose.onNodeWithText("Report note").performClick()
        waitFor("Contact about ${note.id}")
    }

    @Test
    fun job7_opensFoldersToMoveTheNote() {
        val note = open()
        compose.onNodeWithText("Folders").performClick()
        waitFor("Folders for ${note.id}")
    }

    @Test
    fun job8_editsTheNoteText() {
        val note = open()
        compose.onNodeWithContentDescription("Edit note").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("# ${note.title}", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("note_text").performTextReplacement("# Edited\n\n- Leaves make sugar.")
        compose.onNodeWithText("Save").performClick()
        waitFor("• Leaves make sugar.")
        assertEquals("# Edited\n\n- Leaves make sugar.", stored(note.id)!!.markdownText)
    }
}
