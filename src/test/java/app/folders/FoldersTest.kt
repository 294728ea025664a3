package app.folders

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.fenberen.BackendStandIn
import app.fenberen.folders.createFolder
import app.fenberen.android.FoldersScreen
import app.fenberen.android.MoveNotesScreen
import app.fenberen.android.Routes
import app.fenberen.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Folders and MoveNotes screens, driven in a NavHost against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoldersTest {
    @get:Rule(order = 0) val backend = BackendStandIn()
    @get:Rule(order = 1) val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }
    @get:Rule(order = 2) val compose = createComposeRule()

    private lateinit var nav: NavHostController

    private fun show(route: Any) {
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Routes.Home()) {
                composable<Routes.Home> { Text("Home of ${it.toRoute<Routes.Home>().folderId}") }
                composable<Routes.Folders> { FoldersScreen(nav) }
                composable<Routes.MoveNotes> { MoveNotesScreen(nav) }
            }
        }
        compose.runOnIdle { nav.navigate(route) }
    }

    private fun waitFor(text: String): SemanticsNodeInteraction {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        return compose.onNodeWithText(text)
    }

    @Test
    fun createAFolderAndMoveANoteIntoIt() {
        val services = signIn()
        val note = runBlocking { services.noteRepository().createNoteFromText("Tides follow the moon.", null).getOrThrow() }
        show(Routes.Folders(relatedNoteId = note.id))
        waitFor("1 notes")
        // The add button is the clickable lowest on the screen.
        val clickables = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        compose.onAllNodes(hasClickAction())[clickables.indices.maxBy { clickables[it].boundsInRoot.bottom }].performClick()
        compose.onNodeWithText("\ud83d\udcc1").performClick()
        waitFor("Choose Emoji")
        compose.onAllNodes(hasText("Cancel")).onLast().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Work")
        compose.onNodeWithText("Done").performClick()
        waitFor("0 notes")
        compose.onNodeWithText("Work").performClick()
        waitFor("Home of null")
        val folder = runBlocking { services.foldersService.clearSessions().getOrThrow() }.folders.single()
        assertEquals("Work" to "\ud83d\udcc1", folder.name to folder.emoji)
        assertEquals(folder.id, runBlocking { services.noteRepository().getNote(note.id).getOrThrow() }.folderId)
    }

    @Test
    fun moveNotesChecksTheFoldersNotesAndSavesTheChange() {
        val services = signIn()
        val notes = services.noteRepository()
        val (inFolder, outside) = runBlocking {
            listOf("Tides follow the moon.", "Volcanoes build new islands.").map { notes.createNoteFromText(it, null).getOrThrow() }
        }
        val folder = runBlocking { services.foldersService.createFolder("Sea", "\ud83c\udf0a") }
        runBlocking {
            services.folderNotesRepository().updateFolder(folder.id, listOf(inFolder.id), emptyList()).getOrThrow()
            notes.refreshNotes().getOrThrow()
        }
        show(Routes.MoveNotes(folder.id))
        waitFor(inFolder.title!!).assertIsOn()
        compose.onNodeWithText(outside.title!!).assertIsOff()
        compose.onNodeWithText("Move").assertIsNotEnabled()
        compose.onNodeWithText(outside.title!!).performClick().assertIsOn()
        compose.onNodeWithText(inFolder.title!!).performClick().assertIsOff()
        compose.onNodeWithText("Move").assertIsEnabled().performClick()
        waitFor("Home of null")
        assertEquals(listOf(null, folder.id), listOf(inFolder, outside).map { runBlocking { notes.getNote(it.id).getOrThrow() }.folderId })
    }
}
