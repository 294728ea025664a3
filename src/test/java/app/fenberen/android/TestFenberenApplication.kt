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
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        // No system credential service here (as before Android 14): Credential Manager asks the
        // provider the manifest names, the Google stand-in.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        super.onCreate()
        // Robolectric has no video encoder: a session replay would block its encoder thread
        // holding the replay cache, and the next test's Sentry.init would wait on it for ever.
        Sentry.getCurrentScopes().options.sessionReplay.apply { sessionSampleRate = 0.0; onErrorSampleRate = 0.0 }
    }
}
