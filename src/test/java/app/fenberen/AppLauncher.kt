/*
 * Runs the app once, end to end, as a JUnit test. It waits for the Login screen and optionally
 * signs a Google account in. Then it dumps the screen's texts and draws the activity's window into
 * a PNG.
 */
package app.fenberen

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * What ./start.sh runs: the app started as a user starts it, under Robolectric, against the
 * backend the `app.apiBaseUrl` setting names. It prints what the screen shows and saves it to
 * target/screen.png. With `-Dapp.account=<email>` that Google account is on the device and the
 * user taps "Sign in with Google" first. The screen is phone-sized (411x891 dp), as the app is laid
 * out for; Robolectric's default is smaller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() = withApp { screen ->
        screen.waitFor("Sign in with Google")
        // Without the property, the run stays on the Login screen.
        System.getProperty("app.account")?.let { screen.signInWithGoogle(it) }
        println("The screen shows:\n  " + screen.texts().joinToString("\n  "))
        screen.scenario.onActivity { activity ->
            val view = activity.window.decorView
            // Sized to the decor view as laid out under the qualifiers above; native graphics mode
            // makes draw fill it with real pixels.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // PNG is lossless, so the quality argument has no effect; the target directory must
            // already exist.
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Saved target/screen.png")
    }
}
