/*
 * Test helpers for driving the app's Compose UI under Robolectric. Screen collects semantics nodes
 * from every window by reflection, matches them by text, and acts on the nearest ancestor that
 * takes the action; each action then settles the main looper. Waits poll the wall clock while
 * settle advances Robolectric's clock, so background coroutines get real time between frames.
 * withApp launches MainActivity, and the sign-in, open and account helpers build on it.
 */
package app.fenberen

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import app.fenberen.android.MainActivity
import app.fenberen.quiz.applicationGraph
import app.fenberen.quiz.userDependencies
import app.launch.UserServices
import identity.GoogleAccountsStandIn
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock

/**
 * Reads and drives a running activity's Compose screen, dialogs and sheets included, the way a
 * user sees it, with the app's own dispatchers: the main looper runs as on a device while
 * background work goes on. Texts match in part, content descriptions included.
 */
class Screen(val scenario: ActivityScenario<out Activity>) {
    /** Every semantics node of every window, dialogs last. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun nodes(): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        // Pre-order, so a parent comes before its children and find() returns the first match in
        // that order.
        fun walk(node: SemanticsNode) { found += node; node.children.forEach(::walk) }
        fun visit(view: View) {
            // Robolectric draws no frames, and Compose lays out what changed inside its view when drawing.
            if (view is ViewRootForTest) {
                view.measureAndLayoutForTest()
                // The unmerged tree keeps each text on its own node, so act() climbs parents to
                // reach the container that takes the action.
                walk(view.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        // Every window of the process: the activity's, then its dialogs' and popups'.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val names = global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<String>
        val getRoot = global.javaClass.getMethod("getRootView", String::class.java)
        names.forEach { visit(getRoot.invoke(global, it) as View) }
        return found
    }

    /**
     * A node's texts are its Text entries, its editable text if any, and its content descriptions,
     * so an icon's description matches like a label.
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map(AnnotatedString::text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Substring match in node order: "Delete" also matches "Delete note?", which is why exact()
     * exists.
     */
    private fun find(text: String) = nodes().firstOrNull { n -> n.texts().any { text in it } }

    /** Every text on the screen, top to bottom. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** Lets the app run until [condition] holds. */
    fun waitUntil(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        // The deadline is wall-clock time, while settle advances only the looper's clock. Each
        // round gives the app 50 ms of looper time and background threads 20 ms of real time.
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            // On timeout, the error lists everything the screen showed.
            check(System.currentTimeMillis() < deadline) { "$what; the screen shows ${texts()}" }
            settle(50)
            Thread.sleep(20)
        }
    }

    /** Lets the app run until [text] shows. */
    fun waitFor(text: String, timeoutMillis: Long = 20_000) =
        waitUntil("\"$text\" did not show", timeoutMillis) { find(text) != null }

    /** Lets the app run until [text] is gone. */
    fun waitForGone(text: String) = waitUntil("\"$text\" stayed") { find(text) == null }

    private fun act(text: String, action: (SemanticsNode) -> Boolean) {
        waitFor(text)
        // waitFor returns nothing, so the node is looked up again.
        var node = find(text)
        // Climbs from the text's node to the first ancestor for which the lambda returns true. In
        // click and type, that is any node that has the action, whatever Boolean the action itself
        // returned.
        while (node != null && !action(node)) node = node.parent
        checkNotNull(node) { "\"$text\" takes no such action" }
        settle()
    }

    /** Taps what shows [text]. */
    fun click(text: String) = act(text) { it.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() != null }

    /** Types [value] into the text field that shows [text] (its label, placeholder or content). */
    fun type(text: String, value: String) =
        act(text) { it.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(value)) != null }

    /** Presses the system back button. */
    fun back() {
        // Goes through the dispatcher, so registered back callbacks and navigation pop as on a
        // real back press.
        scenario.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        settle()
    }

    /** Taps, or types [value] into, the [n]th thing (from the last when negative) showing exactly [text]. */
    fun exact(text: String, n: Int = 0, value: String? = null) {
        // Here texts match whole, by list membership, not in part.
        waitUntil("\"$text\" did not show") { nodes().any { text in it.texts() } }
        val found = nodes().filter { text in it.texts() }
        // Wraps negative indexes: with 3 matches, n = -1 picks index 2 (the last) and n = 0 the
        // first. n must lie in -size until size.
        var node: SemanticsNode? = found[(n + found.size) % found.size]
        // Unlike act(), a node counts only if its action returns true; one that returns false
        // passes the search on to its parent.
        while (node != null && (if (value == null) node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
            else node.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(value))) != true) node = node.parent
        checkNotNull(node) { "\"$text\" takes no such action" }
        settle()
    }

    /**
     * Runs the main looper for [millis] of its clock (after an action, a screen's 300 ms transition
     * included), one task at a time: each of Robolectric's frames runs the next at once, so with an
     * endless animation (a spinner) the looper never goes idle.
     */
    fun settle(millis: Long = 500) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + millis
        while (SystemClock.uptimeMillis() < end) {
            if (!looper.isIdle) looper.runOneTask()
            else {
                val now = SystemClock.uptimeMillis()
                val next = looper.nextScheduledTaskTime.toMillis()
                // When idle, the clock jumps to the next scheduled task if it is due before end,
                // else straight to end. At now 1000 and end 1500, a task due at 1016 gets a 16 ms
                // jump, and one due at 2000 gets a 500 ms jump that ends the loop.
                ShadowSystemClock.advanceBy(Duration.ofMillis(if (next in now + 1..end) next - now else end - now))
            }
        }
    }

    /** What shows [text], the screen's first, then its dialogs' and popups'. */
    fun all(text: String): List<SemanticsNode> = nodes().filter { n -> n.texts().any { text in it } }
}

/**
 * Starts the app as a user does: MainActivity, from its splash routing on. The app's stores
 * outlive a test in this process, so a [fresh] start first signs out what an earlier test left.
 */
fun <T> withApp(fresh: Boolean = true, block: (Screen) -> T): T {
    // No graph yet, as on the first launch in the process, means there is nothing to sign out.
    if (fresh) runBlocking { applicationGraph?.authManager?.signOut() }
    // A frame every 16 ms of the clock, as on a device (Robolectric's default is 1 ms), and
    // animations off, as the device's developer option turns them off for tests.
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    Settings.Global.putFloat(ApplicationProvider.getApplicationContext<Context>().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    // The scenario is closed when block returns or throws, destroying the activity before the next
    // launch.
    return ActivityScenario.launch(MainActivity::class.java).use { block(Screen(it)) }
}

/** On the Login screen, signs [email] in with the device's Google account; Home opens. */
fun Screen.signInWithGoogle(email: String = "ada@example.com"): UserServices {
    // Sets the account GoogleAccountsStandIn reports, before the tap that starts sign-in.
    GoogleAccountsStandIn.signedInAccount = email
    click("Sign in with Google")
    // "New note" marks Home. By then userDependencies must be set, else checkNotNull throws.
    waitFor("New note")
    return checkNotNull(userDependencies)
}

/**
 * Opens from Home the note titled [title] that was made elsewhere: Home's first load may land
 * after it was made, so the user pulls to refresh (what the gesture calls) until it shows.
 */
fun Screen.openFromHome(user: UserServices, title: String) {
    // Each poll refreshes the repository first, then matches the title in part against every text.
    waitUntil("\"$title\" did not show") { runBlocking { user.noteRepository().refreshNotes() }; texts().any { title in it } }
    click(title)
}

/** Does [action] (a tap unless told) on the first element whose semantics [match]: one that shows no text (a tag, a switch, a pager). */
fun Screen.actOn(action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>> = SemanticsActions.OnClick, match: (SemanticsConfiguration) -> Boolean) {
    // Picks the first match in node order. config[action] throws if that node lacks the action,
    // and the action's result is ignored.
    waitUntil("nothing matched") { nodes().any { match(it.config) } }
    nodes().first { match(it.config) }.config[action].action!!()
    settle()
}

/**
 * Signs [email] in, lets [setup] put on the server what the account holds (as another device
 * would), then starts the app again: Home loads it.
 */
fun <T> withAccount(email: String, setup: (UserServices) -> T, block: (Screen, UserServices, T) -> Unit) {
    // The first launch starts fresh and signs in; its activity is gone before setup runs.
    val user = withApp { it.signInWithGoogle(email) }
    val made = setup(user)
    // fresh = false keeps the stored session, so this launch routes straight to Home with what
    // setup made.
    withApp(fresh = false) { block(it, user, made) }
}
