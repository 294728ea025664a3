/*
 * Checks the app's argument-carrying routes end to end. A route object is navigated to, read back
 * from the back stack entry with toRoute, and must equal the original. A serializer fed JSON that
 * lacks required fields must throw.
 */
package app.fenberen.android

import android.app.Application
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.toRoute
import app.fenberen.chat.api.ChatContext
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Routes with arguments go through navigation-compose's typed routes via their hand-written serializers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoutesTest {
    @Test
    fun routesWithArgumentsSurviveNavigationAndMissingArgumentsAreRejected() {
        // A bare controller with a Compose navigator is enough to build and walk the graph; no
        // NavHost or UI is composed.
        val nav = NavHostController(RuntimeEnvironment.getApplication())
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = Routes.Home()) {
            composable<Routes.Home> {}
            composable<Routes.Contact> {}
            composable<Routes.Chat> {}
        }
        // The null last argument checks that an absent optional value survives too.
        val contact = Routes.Contact(ContactUsContext.ReportIssue, ContactUsSource.Quiz, "n1", null)
        nav.navigate(contact)
        // Equality after toRoute shows that every field, enums included, went through the entry's
        // arguments intact.
        assertEquals(contact, nav.currentBackStackEntry!!.toRoute<Routes.Contact>())
        val chat = Routes.Chat("n1", ChatContext.Quiz, "Why?")
        nav.navigate(chat)
        assertEquals(chat, nav.currentBackStackEntry!!.toRoute<Routes.Chat>())

        assertThrows(MissingFieldException::class.java) {
            // Only chatContext is given, so decoding fails instead of filling in defaults.
            Json.decodeFromString(Routes.Chat.serializer(), """{"chatContext":"Quiz"}""")
        }
    }
}
