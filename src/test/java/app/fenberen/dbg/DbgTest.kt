package app.fenberen.dbg

import app.fenberen.BackendStandIn
import app.fenberen.folders.createFolder
import app.fenberen.withAccount
import kotlinx.coroutines.runBlocking
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DbgTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }

    @Test
    fun a() = withAccount("dbg@example.com", { user ->
        val (inFolder, outside) = runBlocking {
            listOf("Tides follow the moon.", "Volcanoes build new islands.").map { user.noteRepository().createNoteFromText(it, null).getOrThrow() }
        }
        val folder = runBlocking { user.foldersService.createFolder("Sea", "🌊") }
        runBlocking { user.folderNotesRepository().updateFolder(folder.id, listOf(inFolder.id), emptyList()).getOrThrow() }
        Triple(inFolder, outside, folder)
    }) { s, user, (inFolder, outside, folder) ->
        s.waitFor("New note"); println("DBG 0 " + s.texts())
        s.click("Folders"); println("DBG 1 " + s.texts())
        s.exact("Sea"); println("DBG 2 " + s.texts())
        s.waitFor(inFolder.title!!)
        s.click("Move"); println("DBG 3 " + s.texts())
        s.click(outside.title!!); println("DBG 4 " + s.texts())
        s.click(inFolder.title!!); println("DBG 5 " + s.texts())
        s.click("Move"); println("DBG 6 " + s.texts())
        repeat(20) { s.settle() }
        println("DBG 7 " + s.texts())
    }
}
