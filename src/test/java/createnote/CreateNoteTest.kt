package createnote

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import app.fenberen.BackendStandIn
import app.fenberen.Screen
import app.fenberen.signInWithGoogle
import app.fenberen.withApp
import androidx.compose.ui.semantics.SemanticsProperties
import app.launch.UserServices
import com.superwall.sdk.Superwall
import io.sentry.Sentry
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From Home's "New note", the text and link screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreateNoteTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }

    /** Signs [email] in, as a subscriber so the usage check lets the note through, and picks [type] under "New note". */
    private fun Screen.newNote(email: String, type: String): UserServices {
        // Sentry's session replay encodes video with a MediaCodec that never drains under Robolectric,
        // which would block the next test's app start.
        Sentry.getCurrentScopes().options.replayController.stop()
        val services = signInWithGoogle(email)
        Superwall.instance.setSubscriptionStatus(SubscriptionStatus.Active(emptySet()))
        click("New note")
        click(type)
        return services
    }

    /**
     * Disabled is read from the parent of the node showing Submit, not from the text node itself.
     * single() fails if that text shows more than once.
     */
    private fun Screen.submitDisabled() = SemanticsProperties.Disabled in all("Submit").single().parent!!.config

    private fun Screen.pick(file: File) {
        click("Import PDF")
        // Robolectric launches nothing for the picker intent. The test takes the intent the app
        // started for a result and answers it with RESULT_OK and the file's Uri, as a document
        // picker would.
        scenario.onActivity {
            val activity = shadowOf(it)
            activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    /** Back on Home the one new note shows; tapped, it opens with [text]. */
    private fun Screen.openNote(services: UserServices, text: String) {
        // A lambda, so each call reads the repository's latest list. singleOrNull gives null while
        // the list is empty and also when it holds more than one note.
        val note = { runBlocking { services.noteRepository().observeNotes().first() }.singleOrNull() }
        waitUntil("the note was not made") { note() != null }
        click(note()!!.title!!)
        waitFor("Edit note")
        waitFor(text)
        // The transcription only has to contain the text, not equal it.
        assertTrue(text in note()!!.transcriptionText)
    }

    @Test
    fun typedOrPastedTextBecomesANote() = withApp { screen ->
        val services = screen.newNote("text1@example.com", "Text")
        screen.waitFor("Submit")
        assertTrue(screen.submitDisabled()) // an empty text can't be submitted
        screen.type("Type or paste your text", "draft")
        screen.scenario.onActivity { it.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "Tides follow the moon.")) }
        screen.click("Paste")
        screen.click("Submit")
        screen.openNote(services, "Tides follow the moon.")
    }

    @Test
    fun aPdfsTextFillsTheFieldAndAnotherFileShowsAnError() = withApp { screen ->
        screen.newNote("text2@example.com", "Text")
        lateinit var dir: File
        // cacheDir is read on the activity. PDFBox's Android loader is initialised with that
        // context before the document below is built.
        screen.scenario.onActivity { dir = it.cacheDir; PDFBoxResourceLoader.init(it) }
        screen.pick(File(dir, "notes.txt").apply { writeText("plain text") })
        screen.waitFor("Could not read any text from this file.")
        val pdf = File(dir, "tides.pdf")
        PDDocument().use { doc ->
            val page = PDPage().also(doc::addPage)
            PDPageContentStream(doc, page).use {
                // Writes one line in 12 pt Helvetica, 50 by 700 points from the page's lower-left
                // corner.
                it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(50f, 700f)
                it.showText("Spring tides are strongest."); it.endText()
            }
            doc.save(pdf)
        }
        screen.pick(pdf)
        screen.waitFor("Spring tides are strongest.")
    }

    @Test
    fun aWebLinkBecomesANoteAndSomethingElseIsRefused() = withApp { screen ->
        val services = screen.newNote("url1@example.com", "YouTube link")
        screen.type("https://notes.example", "not a link")
        screen.waitFor("Enter a web or YouTube link.")
        assertTrue(screen.submitDisabled())
        screen.type("not a link", "https://example.org/ocean-tides")
        screen.click("Submit")
        screen.openNote(services, "Its address mentions ocean, tides.")
    }
}
