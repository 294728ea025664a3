/*
 * Covers folder management through the app: making a folder from a note's page, renaming, opening
 * and deleting it from Home, and moving notes in and out on the Move notes screen. `withAccount`
 * runs the setup with the signed-in services and hands its result, with the screen and services,
 * to the body. Each step's effect is then checked on the server through the folders service or the
 * note repository.
 */
package app.folders

import app.fenberen.BackendStandIn
import app.fenberen.folders.createFolder
import app.fenberen.withAccount
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Folders and Move notes screens, reached from Home in the running app, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FoldersTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
    }

    @Test
    fun createsRenamesOpensAndDeletesAFolderAndMovesTheNoteItWasOpenedFor() = withAccount("folders@example.com", {
        runBlocking { it.noteRepository().createNoteFromText("Tides follow the moon.", null).getOrThrow() }
    }) { s, user, note ->
        // From the note's page its folder button opens Folders for it; a folder made there takes it.
        s.click(note.title!!)
        s.click("Folders")
        // "1 notes" is the all-notes count for the single note.
        s.waitFor("1 notes")
        s.click("New folder")
        s.click("📁")
        s.waitFor("Choose Emoji")
        // Cancels the emoji picker, keeping 📁.
        s.exact("Cancel", -1)
        s.exact("", -1, "Work")
        s.click("Done")
        s.click("Work")
        s.waitFor("📁 Work")
        // `single()` also fails the test if the server holds anything other than one folder.
        val folder = runBlocking { user.foldersService.getFolders().getOrThrow() }.folders.single()
        assertEquals("Work" to "📁", folder.name to folder.emoji)
        // The folder made from the note's page takes that note.
        assertEquals(folder.id, runBlocking { user.noteRepository().getNote(note.id).getOrThrow() }.folderId)

        // From Home's folders button: rename it, open its notes, then delete it.
        s.back()
        s.click("Folders")
        s.click("Folder actions")
        s.click("Edit folder")
        s.exact("Work", -1, "Lab")
        s.click("Save")
        s.click("Lab")
        s.waitFor("📁 Lab")
        s.waitFor(note.title!!)
        s.back()
        s.click("Folder actions")
        s.click("Delete folder")
        s.click("OK")
        s.waitForGone("Lab")
        // After the delete, the server holds no folders.
        assertEquals(emptyList<Any>(), runBlocking { user.foldersService.getFolders().getOrThrow() }.folders)
    }

    @Test
    fun movesNotesChecksTheFoldersNotesAndSavesTheChange() = withAccount("move@example.com", { user ->
        val (inFolder, outside) = runBlocking {
            listOf("Tides follow the moon.", "Volcanoes build new islands.").map { user.noteRepository().createNoteFromText(it, null).getOrThrow() }
        }
        val folder = runBlocking { user.foldersService.createFolder("Sea", "🌊") }
        // Before the app starts, only the first note is in the folder.
        runBlocking { user.folderNotesRepository().updateFolder(folder.id, listOf(inFolder.id), emptyList()).getOrThrow() }
        Triple(inFolder, outside, folder)
    }) { s, user, (inFolder, outside, folder) ->
        val notes = user.noteRepository()
        s.click("Folders")
        s.exact("Sea")
        s.waitFor(inFolder.title!!)
        s.click("Move")
        // All notes are listed: check the other one, uncheck the folder's, and Move saves the difference.
        s.click(outside.title!!)
        s.click(inFolder.title!!)
        s.click("Move")
        s.waitFor(outside.title!!)
        s.waitForGone(inFolder.title!!)
        // After Move, the first note has no folder (null) and the second is in the folder.
        assertEquals(listOf(null, folder.id), listOf(inFolder, outside).map { runBlocking { notes.getNote(it.id).getOrThrow() }.folderId })
    }
}
