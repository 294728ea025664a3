/*
 * Opens one text note per test from Home and works through its study screens, expecting parts of
 * the note's three sentences on them. `open` stores the signed-in user's services in `services`,
 * which `stored` and the server-side deletes use, so it must run first in each test. Deleting the
 * note on the server, behind the app's back, is how the error screens are reached.
 */
package app.fenberen.study

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.fenberen.BackendStandIn
import app.fenberen.Screen
import app.fenberen.actOn
import app.fenberen.apiclient.api.DeleteNoteRequest
import app.fenberen.notes.api.Note
import app.fenberen.openFromHome
import app.fenberen.signInWithGoogle
import app.fenberen.withApp
import app.launch.UserServices
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The study screens of a note (transcript, translate, chat, flashcards, quiz), reached from its details in the running app. */
@RunWith(RobolectricTestRunner::class)
class StudyScreensTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }

    /**
     * Three sentences: the flashcards show the first two, and the chat reply quotes the third.
     */
    private val text = "Tides follow the moon. Spring tides are strongest at new moon. Neap tides are weakest at half moon."
    private lateinit var services: UserServices

    /** Signs [email] in, creates the note through the user's API and opens it from its card on Home. */
    private fun Screen.open(email: String): Note {
        services = signInWithGoogle(email)
        val note = runBlocking { services.noteRepository().createNoteFromText(text, null).getOrThrow() }
        openFromHome(services, note.title!!)
        // "Translate" appearing marks the note's details screen as open.
        waitFor("Translate")
        return note
    }

    /**
     * The first value the repository's flow gives for the note. `!!` fails the test if the note is
     * not stored.
     */
    private fun stored(id: String) = runBlocking { services.noteRepository().observeNote(id).first() }!!


    @Test
    fun transcriptIsShownSharedAndChattedAbout() = withApp { screen ->
        screen.open("transcript@example.com")
        screen.click("Transcript")
        screen.waitFor(text)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Drains Robolectric's queue of started activities, so the next one read is the share
        // sheet's.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        screen.click("Share")
        @Suppress("DEPRECATION")
        assertEquals(text, shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        screen.click("Chat")
        screen.waitFor("Ask me anything about this note.")
    }

    @Test
    fun translatingOpensTheTranslatedNote() = withApp { screen ->
        screen.open("translate@example.com")
        screen.click("Translate")
        screen.click("English")
        // Picks Albanian as the target language before confirming. The translated note is then
        // found by "(albanian)" in its title.
        screen.click("Albanian")
        screen.exact("Translate")
        screen.click("(albanian)")
        screen.waitFor("• [albanian] Tides follow the moon.")
    }

    @Test
    fun chatAnswersTypedQuestions() = withApp { screen ->
        screen.open("chat@example.com")
        screen.click("Chat")
        screen.waitFor("Ask me anything about this note.")
        screen.type("Ask a question", "When are neap tides weakest?")
        screen.click("Send")
        screen.waitFor("Neap tides are weakest at half moon.")
    }

    @Test
    fun aFailedChatSendTakesBackTheQuestionAndShowsTheError() = withApp { screen ->
        val note = screen.open("chatfail@example.com")
        screen.click("Chat")
        screen.waitFor("Ask me anything about this note.")
        // Once the note is deleted on the server, a chat message about it can't be sent.
        runBlocking { services.graph.api.deleteNote(note.id, DeleteNoteRequest(services.notesService.getActiveSession().accessToken)) }
        screen.type("Ask a question", "When are neap tides weakest?")
        screen.click("Send")
        screen.waitFor("Error sending message")
        // The question is back in the field, and not left in the list as if sent.
        assertEquals(1, screen.texts().count { it == "When are neap tides weakest?" })
    }

    @Test
    fun flashcardsFlipPageReportAndShowWhoopsWhenTheNoteIsGone() = withApp { screen ->
        val note = screen.open("flashcards@example.com")
        screen.click("Flashcards")
        screen.click("Tap to flip")
        screen.waitFor("Tides follow the moon.")
        // The pager is turned by its PageRight semantics action, on the first node that has one.
        screen.actOn(SemanticsActions.PageRight) { SemanticsActions.PageRight in it }
        screen.click("Tap to flip")
        screen.waitFor("Spring tides are strongest at new moon.")
        screen.actOn(SemanticsActions.PageLeft) { SemanticsActions.PageLeft in it }
        // Paging back takes the second card's answer off screen.
        screen.waitForGone("Spring tides are strongest at new moon.")
        screen.click("Report an issue")
        screen.waitFor("Contact us")
        screen.back()
        // Two backs: from "Contact us" to the cards, then to the note's details.
        screen.back()
        // Deleted on another device: the cards can't load, and a retry tries again.
        runBlocking { services.graph.api.deleteNote(note.id, DeleteNoteRequest(services.notesService.getActiveSession().accessToken)) }
        screen.click("Flashcards")
        // The deleted note makes the cards fail to load, and Retry tries again, ending on
        // "Whoops!".
        screen.click("Retry")
        screen.waitFor("Whoops!")
    }

    @Test
    fun quizMarksTheFirstAnswerMovesOnAndOffersChatAndReport() = withApp { screen ->
        val note = screen.open("quiz@example.com")
        screen.click("Quiz")
        screen.waitFor("1 of")
        // The right answer is read from the stored quiz, because the screen doesn't say which
        // choice it is.
        val question = stored(note.id).quizQuestions.first()
        val right = question.choices[question.correctAnswer]
        // Tapping a wrong choice marks it Wrong and shows which choice was Correct.
        screen.exact(question.choices.first { it != right })
        screen.waitFor("Wrong")
        screen.waitFor("Correct")
        screen.click("Chat")
        // The chat opened from the question is expected to quote the right answer followed by a
        // full stop.
        screen.waitFor(": $right.")
        screen.back()
        screen.click("Next")
        screen.waitFor("2 of")
        // Any answer will do for the second question; Report then opens the contact screen.
        screen.exact(stored(note.id).quizQuestions[1].choices.first())
        screen.click("Report an issue")
        screen.waitFor("Contact us")
    }
}
