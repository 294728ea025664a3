/*
 * Runs the two ways of making a note from audio, recording and picking a file, through the app's
 * UI up to the finished note. A shadow of MediaRecorder acts as the microphone. It writes a fixed
 * 3000-byte file on stop, and it can fail one prepare on request through the shared `busy` flag.
 * `newNote` signs in as a subscriber, wires the recording service into bindService and opens the
 * chosen option. `awaitNote` then follows the note from its editor back to Home, through polling
 * to Completed, and checks that no pending upload is left.
 */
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
import androidx.test.core.app.ApplicationProvider
import app.fenberen.BackendStandIn
import app.fenberen.Screen
import app.fenberen.recording.data.service.RealRecordingForegroundService
import app.fenberen.signInWithGoogle
import app.fenberen.withApp
import androidx.compose.ui.semantics.SemanticsActions
import app.fenberen.notes.api.NoteStatus
import app.launch.UserServices
import com.superwall.sdk.Superwall
import io.sentry.Sentry
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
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

/** From Home, record or pick a file → pending upload → Uploading → the new note, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingTest.Microphone::class])
class RecordingTest {
    /**
     * The device's microphone: a stopped recording leaves 3 s of (non-text) audio in its file. While
     * [busy], the next recorder fails to prepare; as on a device, stopping one that never started throws.
     */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        /**
         * The MediaRecorder this shadow belongs to, injected by Robolectric so that `stop` can
         * reach its output file.
         */
        @RealObject private lateinit var recorder: MediaRecorder

        @Implementation
        override fun prepare() {
            // Fails once and clears the flag itself. Only the first prepare after `busy` is set
            // fails, and the test can wait on the flag to know the attempt happened.
            if (busy) throw IOException("the microphone is in use").also { busy = false }
            super.prepare()
        }

        @Implementation
        override fun stop() {
            // Throws for a recorder that is not in the recording state, which also covers a stop
            // after a failed prepare.
            check(state == ShadowMediaRecorder.STATE_RECORDING) { "stop() called before start()" }
            super.stop()
            // The output file is read from the recorder's private `mFile` field and filled after
            // the real stop, so the file the app uploads holds 3000 bytes.
            val file = ReflectionHelpers.getField<File>(recorder, "mFile")
            file.writeBytes(ByteArray(3000) { (it * 7).toByte() })
            // Registers a 3000 ms duration for that path, so a MediaMetadataRetriever reading it
            // reports 3 seconds, as the note's expected text says.
            ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        }
    }

    companion object {
        @get:ClassRule @JvmStatic val backend = BackendStandIn()
        /**
         * Set by the test and cleared inside `prepare`, which may run on another thread. Volatile
         * makes each side see the other's write.
         */
        @Volatile var busy = false
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Signs [email] in, as a subscriber so the usage check lets the note through, and picks [type] under "New note". */
    private fun Screen.newNote(email: String, type: String): UserServices {
        // Sentry's session replay encodes video with a MediaCodec that never drains under Robolectric,
        // which would block the next test's app start.
        Sentry.getCurrentScopes().options.replayController.stop()
        val services = signInWithGoogle(email)
        // Granted up front, so the recording screen can start without a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // The recording service the app binds (it reads the signed-in user when created).
        val service = Robolectric.buildService(RealRecordingForegroundService::class.java).create().get()
        // Any bindService for this component now gets the built service's binder, so the app talks
        // to this service instance in the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RealRecordingForegroundService::class.java), service.onBind(null))
        Superwall.instance.setSubscriptionStatus(SubscriptionStatus.Active(emptySet()))
        click("New note")
        click(type)
        return services
    }

    /**
     * The new note opens while still in the making; back on Home, pulled in (what the gesture
     * calls), it is polled until done, then tapped it opens with [text]. No upload is left pending.
     */
    private fun Screen.awaitNote(services: UserServices, text: String) {
        waitFor("Edit note")
        back()
        runBlocking { services.noteRepository().refreshNotes() }
        // Reads the first emission of the stored notes on each call. It is null when there is no
        // note or more than one.
        val note = { runBlocking { services.noteRepository().observeNotes().first() }.singleOrNull() }
        waitUntil("the note was not made") { note()?.status == NoteStatus.Completed }
        click(note()!!.title!!)
        waitFor(text)
        // An empty list shows the pending row was removed once the upload went through.
        assertEquals(emptyList<String>(), runBlocking { services.graph.database.pendingUploadDao.getAll().first().map { it.id } })
    }

    @Test
    fun aRecordingIsQueuedUploadedAndOpensItsNote() = withApp { screen ->
        val services = screen.newNote("rec1@example.com", "Record audio")
        screen.click("Continue") // consent: sent once, then the recording starts
        screen.click("Pause")
        screen.click("Discard")
        screen.waitFor("Discard recording?")
        // The last "Discard" text is the dialog's button. Its click action sits on the parent
        // node, so it is invoked there directly.
        screen.all("Discard").last().parent!!.config[SemanticsActions.OnClick].action!!() // the dialog's
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // In-call mode makes the app refuse to start, showing a message that OK dismisses; normal
        // mode is restored right after.
        audio.mode = AudioManager.MODE_IN_CALL
        screen.click("Start")
        screen.click("OK") // "Recording interrupted": a running call blocks the start
        audio.mode = AudioManager.MODE_NORMAL
        busy = true
        screen.click("Start") // the recorder can't start: Start stays, and a second try records
        // `busy` turning false shows that the shadow's prepare ran and failed.
        screen.waitUntil("the recorder was not tried") { !busy }
        screen.click("Start")
        screen.click("Pause")
        screen.click("Resume")
        screen.click("Pause")
        screen.click("Save")
        // The 3000 bytes and 3 seconds come from the shadow's stop.
        screen.awaitNote(services, "3000 bytes, 3 seconds, language english")
        // The consent given with "Continue" is saved on the user.
        assertEquals(true, services.userRepository.user?.consentedToRecord)
    }

    @Test
    fun anAudioFileChosenInThePickerIsQueuedUploadedAndOpensItsNote() = withApp { screen ->
        val picked = Uri.parse("content://com.android.providers.media.documents/document/audio%3A42")
        // The content resolver answers reads of this URI with 4096 bytes, which the note's text
        // reports back.
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(ByteArray(4096) { (it * 13).toByte() }))
        val services = screen.newNote("rec2@example.com", "Upload a file")
        screen.click("Choose an audio file")
        screen.scenario.onActivity {
            val activity = shadowOf(it)
            // Answers the picker's activity-for-result intent with RESULT_OK and the URI, as if
            // the user had chosen the file.
            activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        screen.awaitNote(services, "4096 bytes")
    }
}
