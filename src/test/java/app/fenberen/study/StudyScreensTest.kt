package app.fenberen.study

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.fenberen.BackendStandIn
import app.fenberen.android.ChatRouteDestination
import app.fenberen.android.Routes
import app.fenberen.chat.api.ChatContext
import app.fenberen.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The study screens of a note (chat, transcript, flashcards, quiz, translate) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudyScreensTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()

    private val text = "Tides follow the moon. Spring tides are strongest at new moon. Neap tides are weakest at half moon."

    /** Signs in, creates a note from [text] and shows the NavHost of the study routes at [start]. */
    private fun show(start: (noteId: String) -> Any, prepare: suspend (noteId: String) -> Unit = {}) {
        val services = signIn()
        val noteId = runBlocking { services.noteRepository().createNoteFromText(text, null).getOrThrow().id.also { prepare(it) } }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val navController = rememberNavController()
            NavHost(navController, start(noteId)) { studyRoutes(navController) }
        }
    }

    private fun NavGraphBuilder.studyRoutes(navController: androidx.navigation.NavHostController) {
        composable<Routes.Chat> { ChatRouteDestination(navController) }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.waitForIdle(); compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun chatSendsTheInitialQuestionThenATypedOne() {
        show({ Routes.Chat(it, ChatContext.Transcript, "What do tides follow?") })
        waitForText("Tides follow the moon.")
        compose.onNode(hasSetTextAction()).performTextInput("When are neap tides weakest?")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("Neap tides are weakest at half moon.")
    }
}
