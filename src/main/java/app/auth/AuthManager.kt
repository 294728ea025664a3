package app.auth

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException
import app.fenberen.apiclient.api.AuthResponse
import app.model.AuthCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.session.AuthSession
import app.storage.AppPreferences
import app.storage.PreferenceKeys
import timber.log.Timber
import java.util.concurrent.Executor
import user.session.AuthChangeEvent

/**
 * Signs in through the remote source, stores the user id, email and session, and on sign-out
 * clears them again.
 */
class AuthManager(
    private val context: Context,
    private val authService: SessionRemoteSource,
    private val preferences: AppPreferences,
    private val sessionStore: AuthSessionProvider
) {
    /**
     * Optional; while null, sign-in skips loading the user and sign-out skips clearing the user
     * store. The user repository sets it.
     */
    var authCallback: AuthCallback? = null

    suspend fun signInWithApple(identityToken: String?, authCode: String?): Result<Boolean> {
        Timber.d("Auth with Apple")
        val response = authService.signInWithApple(identityToken, authCode)
        return handleAuthResponse(response)
    }

    suspend fun signInWithGoogle(email: String, idToken: String): Result<Boolean> {
        Timber.d("Auth with Google")
        val response = authService.signInWithGoogle(email, idToken)
        return handleAuthResponse(response)
    }

    /**
     * Clears the stored tokens and ends the server session; the stored ids stay until signOut runs.
     */
    suspend fun clearSession() = authService.signOut()

    suspend fun signOut() {
        sessionStore.clearSession()
        PreferenceKeys.saveValue(preferences.dataStore, PreferenceKeys.userId, null)
        PreferenceKeys.saveValue(preferences.dataStore, PreferenceKeys.userEmail, null)

        // Clears the credential state held by the best available credential provider
        CredentialManager.create(context).clearCredentialStateAsync(
            ClearCredentialStateRequest(),
            null,
            Executor { it.run() },
            object : CredentialManagerCallback<Void?, ClearCredentialException> {
                override fun onResult(result: Void?) {
                }

                override fun onError(e: ClearCredentialException) {
                }
            }
        )

        // The callback clears the cached user.
        authCallback?.invoke(null, AuthChangeEvent.SIGNED_OUT)
    }

    /**
     * Deletes the account on the backend, then signs out locally. A failed deletion throws and
     * leaves the user signed in.
     */
    suspend fun deleteAccount() {
        coroutineScope { DeleteAccountTask(authService)(this) }.getOrThrow()
        signOut()
    }

    /**
     * On failure nothing is stored and the failure is returned with its exception kept, since map
     * leaves failures unchanged.
     */
    private suspend fun handleAuthResponse(response: Result<AuthResponse>): Result<Boolean> {
        Timber.tag("AuthManager").d("Processing auth response...")
        val isSuccess = response.isFailure == false

        if (!isSuccess) {
            Timber.tag("AuthManager").i("Auth response failure")
            return response.map { false }
        }

        Timber.tag("AuthManager").d("Auth response success")

        // Cannot throw here, because a failed response has already returned above.
        val authResponse = response.getOrThrow()

        val userId = authResponse.id
        PreferenceKeys.saveValue(preferences.dataStore, PreferenceKeys.userId, userId)
        PreferenceKeys.saveValue(preferences.dataStore, PreferenceKeys.userEmail, authResponse.email)

        val session = authResponse.session
        val authSession = AuthSession(
            accessToken = session.accessToken,
            refreshToken = session.refreshToken,
            expiresAt = session.expiresAt
        )

        sessionStore.saveSession(authSession)

        // When no callback is set, sign-in still succeeds but no user is fetched.
        authCallback?.invoke(authSession, AuthChangeEvent.SIGNED_IN)

        return Result.success(true)
    }
}
