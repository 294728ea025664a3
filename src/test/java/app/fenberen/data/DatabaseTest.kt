/*
 * Exercises the app's Room database on Robolectric. Notes go in, are listed, looked up and
 * replaced; pending uploads are added, read and deleted. The file is then closed and reopened to
 * check persistence and the schema.
 */
package app.fenberen.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.fenberen.commondb.DatabaseOpenDelegate
import app.fenberen.commondb.FenberenDatabase
import app.fenberen.commondb.FenberenDatabase_Impl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import upload.PendingUploadEntity
import java.io.File

/** Notes and pending uploads written and read back through the app's database and its DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    /**
     * A full NoteEntity whose only varying parts are id, title and creation time, so equal
     * arguments give equal rows.
     */
    private fun note(id: String, millis: Long) = NoteEntity(
        id, "Title $id", Instant.fromEpochMilliseconds(millis), "u1", "en", 61.5, "Cells divide.", "# Cells",
        null, "upload", "f1", null, "[]", "[]", null, "Completed", null, null, null, "Private",
    )

    @Test
    fun notesAndPendingUploadsRoundTrip() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        var db = FenberenDatabase.create(context)
        val notes = db.noteDao
        notes.insert(note("n1", 1000))
        notes.insertAll(listOf(note("n2", 2000)))
        // observeAll lists newest first: n2 (2000 ms) before n1 (1000 ms).
        assertEquals(listOf(note("n2", 2000), note("n1", 1000)), notes.observeAll().first())
        assertEquals(note("n1", 1000), notes.observeById("n1").first())

        // replaceAll drops every earlier row, so n1 and n2 are gone and n1's lookup emits null.
        notes.replaceAll(listOf(note("n3", 3000)))
        assertEquals(listOf("n3"), notes.observeAll().first().map { it.id })
        assertNull(notes.observeById("n1").first())

        val uploads = db.pendingUploadDao
        // The audio file under filesDir is only a path; nothing is written to it.
        val upload = PendingUploadEntity(
            "p1", File(context.filesDir, "p1.m4a"), null, "audio/mp4", "en", "audio", Instant.fromEpochMilliseconds(5000), null,
        )
        uploads.add(upload)
        assertEquals(listOf(upload), uploads.getAll().first())
        assertEquals(upload, uploads.getById("p1"))
        uploads.delete("p1")
        assertEquals(emptyList<PendingUploadEntity>(), uploads.getAll().first())
        // Closed, so the next create opens the same file anew.
        db.close()

        // Reopened, the file passes Room's identity check, and its tables match the delegate's schema.
        db = FenberenDatabase.create(context)
        assertEquals(listOf("n3"), db.noteDao.observeAll().first().map { it.id })
        // The generated _Impl is needed to build the open delegate, whose validation compares the
        // delegate's expected tables with the live database.
        assertTrue(DatabaseOpenDelegate(db as FenberenDatabase_Impl).onValidateSchema(db.openHelper.writableDatabase).isValid)
        db.close()
    }
}
