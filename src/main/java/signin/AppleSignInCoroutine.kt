/*
 * Builds an OAuth authorization request for Sign in with Apple through AppAuth and opens it in a
 * browser from the given activity. A random UUID is sent as the state value, and the authorization
 * code is delivered to a server callback. The AuthorizationService is disposed right after the
 * intent starts, so no result is read here.
 */
package signin

import android.app.Activity
import android.net.Uri
import java.util.UUID
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

class AppleSignInCoroutine(private val activity: Activity) {
  fun execute() {
    val randomUUID = UUID.randomUUID()
    val state = randomUUID.toString()
    val authorizationEndpoint = Uri.parse("https://appleid.apple.com/auth/authorize")
    val tokenEndpoint = Uri.parse("https://appleid.apple.com/auth/token")
    val serviceConfiguration = AuthorizationServiceConfiguration(authorizationEndpoint, tokenEndpoint)

    val uri = Uri.parse("https://api.app.example/callback")
    val scope = "email name"
    // With form_post, Apple posts the code to the callback URL as a form body instead of putting
    // it in a redirect query string.
    val responseMode = "form_post"

    val request = AuthorizationRequest.Builder(serviceConfiguration, "your.apple.client.id", ResponseTypeValues.CODE, uri)
      .setState(state)
      .setScope(scope)
      .setResponseMode(responseMode)
      .build()

    // Picks a browser (custom tab when available) and wraps the request for AuthorizationManagementActivity
    val authService = AuthorizationService(activity)
    val intent = authService.getAuthorizationRequestIntent(request)
    activity.startActivity(intent)
    authService.dispose()
  }
}
