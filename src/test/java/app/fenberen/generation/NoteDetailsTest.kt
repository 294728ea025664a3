/*
 * UI tests for a note's details screen with the live app and backend. Each test signs in a
 * different account, creates a note through that user's repository, and opens it from Home via
 * open(). Actions then go through Screen. Results are checked in the stored note, the backend, or
 * the intents the app started, whose queue open() drains first.
 */
package app.fenberen.generation

import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.fenberen.BackendStandIn
import app.fenberen.Screen
import app.fenberen.apiclient.api.CreateFolderRequest
import app.fenberen.actOn
import app.fenberen.notes.api.Note
import app.fenberen.notes.api.NotePrivacyStatus
import app.fenberen.openFromHome
import app.fenberen.signInWithGoogle
import app.fenberen.withApp
import app.launch.UserServices
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Note details in the running app: each test opens its own user's note from its card on Home. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the share sheet shows all its rows.
@Config(qualifiers = "w320dp-h891dp")
class NoteDetailsTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }

    /**
     * Application context whose shadow records started activities and whose resolver reaches
     * export providers.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by open(); stored() and the assertions use it, so they must follow open().
     */
    private lateinit var services: UserServices

    /**
     * The note's source text; its opening sentence comes back as the summary's first bullet.
     */
    private val text = "Photosynthesis turns sunlight into chemical energy inside plant leaves. " +
        "Chlorophyll molecules absorb sunlight mostly in blue and red wavelengths. " +
        "Carbon dioxide enters leaves through small pores called stomata. " +
        "Glucose produced during photosynthesis feeds growth and respiration. " +
        "Oxygen released by plants supports animals breathing everywhere."

    /** Signs [email] in, creates a note through the user's API and taps its card on Home. */
    private fun Screen.open(email: String, url: String? = null): Note {
        // A separate email per test keeps each test's notes apart.
        services = signInWithGoogle(email)
        val repository = services.noteRepository()
        val note = runBlocking {
            (if (url == null) repository.createNoteFromText(text, null) else repository.createNoteFromUrl(url, null)).getOrThrow()
        }
        // title!! requires the backend to have named the note.
        openFromHome(services, note.title!!)
        // "Translate" shows once the details screen has loaded.
        waitFor("Translate")
        // generateSequence stops at the first null, so count() drains every activity started so
        // far. started() later sees only what the test's own taps start.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        return note
    }

    /**
     * The first value the note's flow emits; null when the note isn't stored.
     */
    private fun stored(id: String) = runBlocking { services.noteRepository().observeNote(id).first() }

    private fun Screen.menu(item: String) {
        // The menu button shows no text, so it is found by its test tag.
        actOn { it.getOrNull(SemanticsProperties.TestTag) == "note_menu" }
        click(item)
    }

    /** The activity the app started last. */
    private fun Screen.started(): Intent {
        var last: Intent? = null
        // Each poll drains the queue and keeps its last intent. last persists across polls, so an
        // intent drained earlier isn't lost while waiting.
        waitUntil("nothing was started") { generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull()?.let { last = it }; last != null }
        return last!!
    }

    /** The chooser started last: its inner intent. */
    @Suppress("DEPRECATION")
    private fun Screen.shared(): Intent = started().let {
        assertEquals(Intent.ACTION_CHOOSER, it.action)
        // The chooser wraps the real share intent in EXTRA_INTENT.
        it.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /** The shared file, as the provider that the manifest names for the URI's authority describes it to the receiving app. */
    @Suppress("DEPRECATION")
    private fun exported(intent: Intent): File {
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("app.fenberen.exports", uri.authority)
        // Looks up the provider the manifest declares for this authority, with its metadata.
        val provider = app.packageManager.resolveContentProvider(uri.authority!!, PackageManager.GET_META_DATA)!!
        // Builds and creates that provider class from its manifest info, so the resolver query
        // below reaches it.
        Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider::class.java)).create(provider)
        // Exported files are expected in cacheDir/exports, named by the URI's last segment.
        val file = File(File(app.cacheDir, "exports"), uri.lastPathSegment!!)
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(file.name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            // The provider must report the file's real name and byte size.
            assertEquals(file.length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
        return file
    }


    @Test
    fun opensTheNoteFromHomeWithSummaryAndButtons() = withApp { screen ->
        val note = screen.open("open@example.com")
        screen.waitFor(note.emoji!!)
        screen.waitFor("• Photosynthesis turns sunlight into chemical energy inside plant leaves.")
        listOf("Transcript", "Flashcards", "Quiz", "Chat", "Folders").forEach(screen::waitFor)
    }

    @Test
    fun generatesTheQuizAndFlashcardsThenOpensThem() = withApp { screen ->
        val note = screen.open("generate@example.com")
        screen.click("Quiz")
        // Tapping Quiz starts generation. The wait ends once questions are stored, and the first
        // one must then show.
        screen.waitUntil("no quiz was made") { stored(note.id)!!.quizQuestions.isNotEmpty() }
        screen.waitFor(stored(note.id)!!.quizQuestions.first().question)
        screen.back()
        screen.click("Flashcards")
        screen.waitFor("Tap to flip")
        assertTrue(stored(note.id)!!.flashcards.isNotEmpty())
    }

    @Test
    fun deletesTheNoteAfterConfirmingAndGoesHome() = withApp { screen ->
        val note = screen.open("delete@example.com")
        screen.menu("Delete note")
        screen.waitFor("Delete note?")
        // Matches only texts equal to "Delete", and -1 takes the last one: the dialog's button,
        // since dialogs come last in nodes().
        screen.exact("Delete", -1)
        screen.waitFor("No notes yet")
        // Loading the deleted note from the repository must fail.
        assertTrue(runBlocking { services.noteRepository().loadNote(note.id) }.isFailure)
    }

    @Test
    fun ratesTheNoteAndRemembersIt() = withApp { screen ->
        val note = screen.open("rate@example.com")
        screen.click("👍")
        // The rating button disappears and the note's id is recorded among the reviewed notes.
        screen.waitUntil("the rating was not kept") {
            "👍" !in screen.texts() && note.id in runBlocking { services.graph.preferences.reviewedNotes() }
        }
    }

    @Test
    fun opensTheSourceLinkAndReportsTheNote() = withApp { screen ->
        val url = "https://www.youtube.com/watch?v=abc123"
        screen.open("source@example.com", url)
        screen.click(url)
        // Tapping the link text starts a VIEW intent for that URL.
        val opened = screen.started()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
        screen.menu("Report note")
        screen.waitFor("Contact us")
    }

    @Test
    fun sharesTheLinkMakesItPublicAndExportsPdfsAndAnki() = withApp { screen ->
        val note = screen.open("share@example.com")
        screen.click("Share")
        screen.click("Share link to entire note")
        assertEquals("https://notesapp.example/notes/${note.id}", screen.shared().getStringExtra(Intent.EXTRA_TEXT))

        screen.click("Share")
        // The public toggle shows no text, so it is found as the node with a toggleable state.
        screen.actOn { SemanticsProperties.ToggleableState in it }
        screen.waitUntil("the link stayed private") { stored(note.id)!!.privacyStatus == NotePrivacyStatus.Public }

        screen.click("Share note summary")
        screen.click("Export as PDF")
        val pdf = exported(screen.shared())
        assertEquals("summary.pdf", pdf.name)
        // The first five bytes must be the PDF header.
        assertEquals("%PDF-", pdf.readBytes().decodeToString(0, 5))

        screen.click("Share")
        screen.click("Share transcript")
        screen.click("Export as PDF")
        assertTrue(exported(screen.shared()).name.endsWith("-transcript.pdf"))

        // Generated ahead through the repository, so the Anki and quiz exports have content.
        runBlocking { services.noteRepository().generateQuiz(note.id).getOrThrow(); services.noteRepository().generateFlashcards(note.id).getOrThrow() }
        screen.click("Share")
        screen.click("Export flashcards for Anki")
        // The Anki export is tab-separated text; its first field must be the word Photosynthesis.
        assertTrue(exported(screen.shared()).readText().startsWith("Photosynthesis\t"))
        screen.click("Share quiz")
        assertTrue(exported(screen.shared()).name.endsWith("-quiz.pdf"))
    }

    @Test
    fun movesTheNoteToAFolder() = withApp { screen ->
        val note = screen.open("move@example.com")
        // The folder is created on the server after the note screen opened, using the active
        // session's access token.
        val token = runBlocking { services.notesService.getActiveSession().accessToken }
        val folder = runBlocking { services.graph.api.createFolder(token, CreateFolderRequest("Botany", "🌿")) }
        screen.click("Folders")
        screen.click("Botany")
        // Once moved, the note shows the chosen folder's emoji and name.
        screen.waitFor("🌿 Botany")
        // The stored note must point at the server's folder id.
        assertEquals(folder.id, stored(note.id)!!.folderId)
    }

    @Test
    fun editsTheNoteText() = withApp { screen ->
        val note = screen.open("edit@example.com")
        screen.click("Edit note")
        // The editor field is found by its content, the note's title as a heading; SetText
        // replaces the whole text.
        screen.type("# ${note.title}", "# Edited\n\n- Leaves make sugar.")
        screen.click("Save")
        // The saved markdown list item shows as a bullet.
        screen.waitFor("• Leaves make sugar.")
        // The stored markdown must be exactly what was typed.
        assertEquals("# Edited\n\n- Leaves make sugar.", stored(note.id)!!.markdownText)
    }
}
