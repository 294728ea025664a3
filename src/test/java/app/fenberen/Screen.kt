package app.fenberen

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Reads and drives a running activity's Compose screen the way a user sees it, with the app's own
 * dispatchers: the main looper runs as on a device while background work goes on.
 */
class Screen(private val scenario: ActivityScenario<out Activity>) {
    private fun nodes(): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { found += node; node.children.forEach(::walk) }
        fun visit(view: View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        scenario.onActivity { visit(it.window.decorView) }
        return found
    }

    private fun SemanticsNode.texts() =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map { it.text }

    /** Every text on the screen, top to bottom. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    /** Lets the app run until [text] shows. */
    fun waitFor(text: String, timeoutMillis: Long = 20_000) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (texts().none { text in it }) {
            check(System.currentTimeMillis() < deadline) { "\"$text\" did not show; the screen shows ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Taps what shows [text]. */
    fun click(text: String) {
        var node: SemanticsNode? = nodes().first { n -> n.texts().any { it == text } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node) { "\"$text\" can't be tapped" }.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
