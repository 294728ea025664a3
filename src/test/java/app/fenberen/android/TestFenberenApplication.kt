/*
 * Test application subclass: onCreate prepares the Robolectric environment, runs the real app
 * setup, then switches off Sentry session replay.
 */
package app.fenberen.android

import android.Manifest
import android.content.Context
import io.sentry.Sentry
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/**
 * What Robolectric runs in place of FenberenApplication in tests: the app itself, with the
 * permissions of its manifest granted first, as a device grants them at install, and no Sentry
 * session replay.
 */
class TestFenberenApplication : FenberenApplication() {
    override fun onCreate() {
        // Granted before super.onCreate, so setup there already has it.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        // No system credential service here (as before Android 14): Credential Manager asks the
        // provider the manifest names, the Google stand-in.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // Runs after the credential service is marked missing, so the app's setup sees the
        // provider path.
        super.onCreate()
        // Robolectric's video encoder never ends a stream: a session replay would block closing it
        // (holding the replay cache, so the next test's Sentry.init would wait on it for ever).
        // One that a session started in super.onCreate is stopped before it records.
        Sentry.getCurrentScopes().options.run {
            // Zero rates keep new sessions and errors from sampling a replay.
            sessionReplay.sessionSampleRate = 0.0
            sessionReplay.onErrorSampleRate = 0.0
            replayController.stop()
        }
    }
}
