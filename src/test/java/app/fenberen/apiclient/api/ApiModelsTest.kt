/*
 * Decodes hand-written backend JSON with the app's own Json configuration and checks each field
 * lands where the API models expect. It covers a paginated page of notes with nested flashcards
 * and definitions, optional fields left out, a round trip, and a missing required field.
 */
package app.fenberen.apiclient.api

import android.app.Application
import app.storage.JsonConfigurator
import kotlinx.datetime.Instant
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Backend JSON decoded as the app's API client decodes it: its Json settings and the hand-written serializers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiModelsTest {
    /**
     * Json.Default as the base, with JsonConfigurator applied on top, matching the client's
     * decoding.
     */
    private val json = Json(from = Json.Default, builderAction = JsonConfigurator)

    /**
     * One note's JSON. extra is spliced in before the closing brace, so it must start with a
     * comma. The unknownKey field checks that keys the models lack are ignored.
     */
    private fun note(id: String, extra: String = "") = """
        {"id":"$id","title":"Cells","createdAt":"2026-01-02T03:04:05Z","userId":"u1",
         "detectedLanguage":"en","duration":61.5,"transcriptionText":"Cells divide.",
         "notesText":"# Cells","sessionId":null,"folderId":"f1","emoji":"🧬",
         "status":"completed","privacyStatus":"private","unknownKey":1$extra}
    """

    @Test
    fun decodesANotesPageWithFlashcardsAndDefinitions() {
        // The first note carries flashcards, definitions (also under a "flashcards" key, with
        // front and back) and analyticsProperties; the second has none of them.
        val page = json.decodeFromString<PaginatedRecordings>("""
            {"recordings":[${note("n1", """,
              "flashcards":{"flashcards":[{"question":"What divides?","choice_a":"Cells","choice_b":"Rocks",
                "choice_c":"Air","choice_d":"Light","answer":"a"}]},
              "definitions":{"flashcards":[{"front":"Mitosis","back":"Cell division"}]},
              "analyticsProperties":{"source":"upload"}""")}, ${note("n2")}],
             "pagination":{"currentPage":1,"hasNextPage":true,"totalCount":7}}
        """)

        assertEquals(listOf("n1", "n2"), page.recordings.map { it.id })
        assertEquals(1, page.pagination.currentPage)
        assertTrue(page.pagination.hasNextPage)
        assertEquals(7, page.pagination.totalCount)
        val first = page.recordings[0]
        assertEquals(Instant.parse("2026-01-02T03:04:05Z"), first.createdAt)
        // A delta of 0.0 asks for the exact decimal.
        assertEquals(61.5, first.duration!!, 0.0)
        assertNull(first.sessionId)
        assertEquals("f1", first.folderId)
        assertEquals("completed", first.status)
        val card = first.flashcards!!.flashcards!!.single()
        assertEquals(listOf("What divides?", "Cells", "Rocks", "Air", "Light", "a"),
            listOf(card.question, card.choice_a, card.choice_b, card.choice_c, card.choice_d, card.answer))
        assertEquals(Definition("Mitosis", "Cell division"), first.definitions!!.flashcards!!.single())
        assertEquals("upload", first.analyticsProperties!!.source)
        val second = page.recordings[1]
        // Fields absent from the JSON decode as null, so these fields are optional with null
        // defaults.
        assertNull(second.flashcards)
        assertNull(second.youtubeUrl)
        // Encoding and decoding again must give an equal Recording, so the serializer writes what
        // it reads.
        assertEquals(second, json.decodeFromString<Recording>(json.encodeToString(Recording.serializer(), second)))
    }

    @Test
    fun aNoteWithoutARequiredFieldIsRejected() {
        // Drops userId together with its trailing comma, keeping the JSON valid.
        val withoutUser = note("n3").replace("\"userId\":\"u1\",", "")
        val error = assertThrows(MissingFieldException::class.java) { json.decodeFromString<Recording>(withoutUser) }
        // missingFields names only userId, so every other required field is present in the
        // template.
        assertEquals(listOf("userId"), error.missingFields)
    }
}
