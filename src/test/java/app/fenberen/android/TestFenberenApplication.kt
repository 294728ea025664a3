package app.fenberen.android

import android.Manifest
import android.content.Context
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/**
 * What Robolectric runs in place of FenberenApplication in tests: the app itself, with the
 * permissions of its manifest granted first, as a device grants them at install.
 */
class TestFenberenApplication : FenberenApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        // No system credential service here (as before Android 14): Credential Manager asks the
        // provider the manifest names, the Google stand-in.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        super.onCreate()
    }
}
