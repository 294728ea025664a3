package app.fenberen.android

import android.Manifest
import org.robolectric.Shadows.shadowOf

/**
 * What Robolectric runs in place of FenberenApplication in tests: the app itself, with the
 * permissions of its manifest granted first, as a device grants them at install.
 */
class TestFenberenApplication : FenberenApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET)
        super.onCreate()
    }
}
