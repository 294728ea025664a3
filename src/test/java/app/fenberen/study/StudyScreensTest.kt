package app.fenberen.study

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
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
import app.fenberen.android.FlashcardsComposable
import app.fenberen.android.QuizComposable
import app.fenberen.android.Routes
import app.fenberen.android.TranscriptRouteDestination
import app.fenberen.android.TranslateComposable
import app.fenberen.apiclient.api.GenerateFlashcardsRequest
import app.fenberen.apiclient.api.GenerateQuizRequest
import app.fenberen.chat.api.ChatContext
import app.fenberen.quiz.requireUserDependencies
import app.fenberen.signIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The study screens of a note (chat, transcript, flashcards, quiz, translate) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudyScreensTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()

    private val text = "Tides follow the moon. Spring tides are strongest at new moon. Neap tides are weakest at half moon."

    private lateinit var activity: ComponentActivity

    /** Signs in, creates a note from [text] and shows the NavHost of the study routes at [start]. */
    private fun <T> show(start: (noteId: String) -> Any, prepare: suspend (noteId: String) -> T): T {
        val services = signIn()
        val prepared = runBlocking { services.noteRepository().createNoteFromText(text, null).getOrThrow().id.let { it to prepare(it) } }
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, start(prepared.first)) { studyRoutes(navController) }
        }
        return prepared.second
    }

    private fun NavGraphBuilder.studyRoutes(navController: androidx.navigation.NavHostController) {
        composable<Routes.Chat> { ChatRouteDestination(navController) }
        composable<Routes.Transcript> { TranscriptRouteDestination(navController) }
        composable<Routes.Flashcards> { FlashcardsComposable(navController) }
        composable<Routes.Quiz> { QuizComposable(navController) }
        composable<Routes.Translate> { TranslateComposable(navController) }
        composable<Routes.Contact> { Text("Contact screen") }
        composable<Routes.Home> { Text("Home screen") }
    }

    private val token get() = runBlocking { requireUserDependencies().notesService.getActiveSession().accessToken }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.waitForIdle(); compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun chatSendsTheInitialQuestionThenATypedOne() {
        show({ Routes.Chat(it, ChatContext.Transcript, "What do tides follow?") }) {}
        waitForText("Tides follow the moon.")
        compose.onNode(hasSetTextAction()).performTextInput("When are neap tides weakest?")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("Neap tides are weakest at half moon.")
    }

    @Test
    fun transcriptIsShownSharedAndChattedAbout() {
        show({ Routes.Transcript(it) }) {}
        waitForText("Neap tides are weakest at half moon.")
        compose.onNodeWithContentDescription("Share").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(text, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        compose.onNodeWithText("Chat").performClick()
        waitForText("Ask me anything about this note.")
    }

    @Test
    fun flashcardsFlipPageAndReport() {
        show({ Routes.Flashcards(it) }) { requireUserDependencies().notesService.api.generateFlashcards(it, GenerateFlashcardsRequest(token)) }
        waitForText("Tap to flip")
        compose.onNodeWithText("Tap to flip").performClick()
        waitForText("Tides follow the moon.")
        compose.onNode(hasText("Tides follow the moon.")).performTouchInput { swipeLeft() }
        compose.onNodeWithText("Tap to flip").performClick()
        waitForText("Spring tides are strongest at new moon.")
        compose.onNodeWithText("Report an issue").performClick()
        waitForText("Contact screen")
    }

    @Test
    fun quizMarksTheFirstAnswerAndOffersChatAboutTheQuestion() {
        val card = show({ Routes.Quiz(it) }) {
            requireUserDependencies().notesService.api.generateQuiz(it, GenerateQuizRequest(token)).flashcards!!.flashcards!!.first()
        }
        val choices = listOf(card.choice_a!!, card.choice_b!!, card.choice_c!!, card.choice_d!!)
        val right = choices["abcd".indexOf(card.answer!!)]
        waitForText(card.question!!)
        compose.onNode(hasText(choices.first { it != right }) and hasClickAction()).performClick()
        waitForText("Next")
        compose.onNodeWithContentDescription("Wrong").assertExists()
        compose.onNodeWithContentDescription("Correct").assertExists()
        compose.onNodeWithText("Chat").performClick()
        waitForText(": $right.")
    }

    @Test
    fun translatingStoresTheTranslationAndLeavesForHome() {
        show({ Routes.Translate(it) }) {}
        compose.onNodeWithText("English").performClick()
        compose.onNodeWithText("Albanian").performClick()
        compose.onNode(hasText("Translate") and hasClickAction()).performClick()
        waitForText("Home screen")
        val notes = runBlocking { requireUserDependencies().noteRepository().observeNotes().first() }
        assertTrue(notes.any { it.title.orEmpty().endsWith("(albanian)") && it.transcriptionText.startsWith("[albanian] Tides") })
    }
}
