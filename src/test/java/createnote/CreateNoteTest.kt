package createnote

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.fenberen.BackendStandIn
import app.fenberen.android.CreateTextNoteScreen
import app.fenberen.android.CreateUrlNoteScreen
import app.fenberen.android.Routes
import app.fenberen.signIn
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The create-note screens in a NavHost, signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateNoteTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var activity: ComponentActivity

    private fun show(route: Any) {
        lateinit var nav: NavHostController
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, Routes.Home()) {
                composable<Routes.Home> { Text("Home screen") }
                composable<Routes.CreateTextNote> { CreateTextNoteScreen(nav) }
                composable<Routes.CreateUrlNote> { CreateUrlNoteScreen(nav) }
            }
        }
        compose.runOnIdle { nav.navigate(route) }
    }

    // waitUntil alone sleeps on the main thread, which under Robolectric runs the main looper.
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.waitForIdle(); compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun pick(file: File) {
        compose.onNodeWithText("Import PDF").performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun storedNote() = runBlocking { signedIn!!.noteRepository().observeNotes().first().single() }
    private var signedIn: app.launch.UserServices? = null

    @Test
    fun typedOrPastedTextBecomesANote() {
        signedIn = signIn()
        show(Routes.CreateTextNote)
        compose.onNodeWithText("Submit").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("draft")
        compose.onNodeWithText("Submit").assertIsEnabled()
        activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", "Tides follow the moon."))
        compose.onNodeWithText("Paste").performClick()
        compose.onNodeWithText("Submit").performClick()
        waitForText("Home screen")
        assertEquals("Tides follow the moon.", storedNote().transcriptionText)
    }

    @Test
    fun aPdfsTextFillsTheFieldAndAnotherFileShowsAnError() {
        signedIn = signIn()
        show(Routes.CreateTextNote)
        val notPdf = File(activity.cacheDir, "notes.txt").apply { writeText("plain text") }
        pick(notPdf)
        waitForText("Could not read any text from this file.")
        PDFBoxResourceLoader.init(activity)
        val pdf = File(activity.cacheDir, "tides.pdf")
        PDDocument().use { doc ->
            val page = PDPage().also(doc::addPage)
            PDPageContentStream(doc, page).use {
                it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(50f, 700f)
                it.showText("Spring tides are strongest."); it.endText()
            }
            doc.save(pdf)
        }
        pick(pdf)
        waitForText("Spring tides are strongest.")
        compose.onNodeWithText("Submit").assertIsEnabled()
    }

    @Test
    fun aWebLinkBecomesANoteAndSomethingElseIsRefused() {
        signedIn = signIn()
        show(Routes.CreateUrlNote)
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("not a link")
        compose.onNodeWithText("Enter a web or YouTube link.").assertExists()
        compose.onNodeWithText("Submit").assertIsNotEnabled()
        field.performTextReplacement("https://example.org/ocean-tides")
        compose.onNodeWithText("Submit").performClick()
        waitForText("Home screen")
        assertEquals("Web page at example.org. Its address mentions ocean, tides.", storedNote().transcriptionText)
    }
}
