package app.fenberen.recording

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import androidx.test.core.app.ApplicationProvider
import app.fenberen.BackendStandIn
import app.fenberen.android.NavigateRecordAction
import app.fenberen.android.NavigateUploadFileAction
import app.fenberen.android.RecordScreen
import app.fenberen.android.Routes
import app.fenberen.android.UploadFileScreen
import app.fenberen.android.UploadingRouteDestination
import app.fenberen.notes.api.Note
import app.fenberen.notes.api.NoteStatus
import app.fenberen.recording.data.service.RealRecordingForegroundService
import app.fenberen.signIn
import app.launch.UserServices
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.util.ReflectionHelpers

/** Record or pick a file → pending upload → Uploading → the new note, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [RecordingTest.Microphone::class])
class RecordingTest {
    /** The device's microphone: a stopped recording leaves 3 s of (non-text) audio in its file. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @RealObject private lateinit var recorder: MediaRecorder

        @Implementation
        override fun stop() {
            super.stop()
            val file = ReflectionHelpers.getField<File>(recorder, "mFile")
            file.writeBytes(ByteArray(3000) { (it * 7).toByte() })
            ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule(order = 0) val backend = BackendStandIn()
    @get:Rule(order = 1) val activityDeclared = object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }
    @get:Rule(order = 2) val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var services: UserServices

    @Before
    fun setUp() {
        services = signIn()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val service = Robolectric.buildService(RealRecordingForegroundService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RealRecordingForegroundService::class.java), service.onBind(null))
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = Routes.Home()) {
                composable<Routes.Home> {
                    Column {
                        Button(onClick = NavigateRecordAction(nav)) { Text("Record") }
                        Button(onClick = NavigateUploadFileAction(nav)) { Text("Upload file") }
                    }
                }
                composable<Routes.Record> { RecordScreen(nav) }
                composable<Routes.UploadFile> { UploadFileScreen(nav) }
                composable<Routes.Uploading>(content = UploadingRouteDestination(nav))
                composable<Routes.NoteDetails> { entry ->
                    // Reads the note until the backend has made it, as the note screen does.
                    val id = entry.toRoute<Routes.NoteDetails>().noteId
                    val note by produceState<Note?>(null, id) {
                        repeat(5) { if (value?.status != NoteStatus.Completed) value = services.noteRepository().loadNote(id).getOrNull() }
                    }
                    Text(note?.transcriptionText ?: "")
                }
            }
        }
    }

    private fun tap(text: String) {
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text).onLast().performClick()
    }

    private fun awaitNote(text: String) {
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(emptyList<String>(), runBlocking { services.graph.database.pendingUploadDao.getAll().first().map { it.id } })
    }

    @Test
    fun aRecordingIsQueuedUploadedAndOpensItsNote() {
        tap("Record")
        tap("Continue") // consent: sent once, then the recording starts
        tap("Pause")
        tap("Discard")
        tap("Discard")
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.mode = AudioManager.MODE_IN_CALL
        tap("Start")
        tap("OK") // "Recording interrupted": a running call blocks the start
        audio.mode = AudioManager.MODE_NORMAL
        tap("Start")
        tap("Pause")
        tap("Resume")
        tap("Pause")
        tap("Save")
        awaitNote("3000 bytes, 3 seconds, language english")
        assertEquals(true, services.userRepository.user?.consentedToRecord)
    }

    @Test
    fun anAudioFileChosenInThePickerIsQueuedUploadedAndOpensItsNote() {
        val picked = Uri.parse("content://com.android.providers.media.documents/document/audio%3A42")
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(ByteArray(4096) { (it * 13).toByte() }))
        tap("Upload file")
        tap("Choose an audio file")
        val activity = shadowOf(compose.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        awaitNote("4096 bytes")
    }
}
