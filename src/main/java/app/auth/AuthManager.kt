package app.auth

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.ClearCredentialException
import app.fenberen.apiclient.api.AuthResponse
import core.CredentialHolder
import fetch.FetchSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.session.AuthSession
import app.storage.AppPreferences
import app.storage.PreferenceKeys
import app.storage.PreferenceKeys.saveValue
import timber.log.Timber
import java.util.concurrent.Executor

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
     * store.
     */
    var credentialHolder: CredentialHolder? = null

    suspend fun signInWithApple(identityToken: String?, authCode: String?): Result<Boolean> {
        Timber.d("Auth with Apple")
        val response = authService.signIn(identityToken, authCode)
        return handleAuthResponse(response, identityToken)
    }

    suspend fun signInWithGoogle(idToken: String, authCode: String): Result<Boolean> {
        Timber.d("Auth with Google")
        val response = authService.signUp(idToken, authCode)
        return handleAuthResponse(response, idToken)
    }

    /**
     * Only ends the session remotely; the local session and stored ids stay until signOut runs.
     */
    suspend fun clearSession() = authService.signOut()

    suspend fun signOut() {
        sessionStore.clearSession()
        preferences.dataStore.saveValue(PreferenceKeys.userId, null)
        preferences.dataStore.saveValue(PreferenceKeys.userEmail, null)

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

        // Read once into a local so the null check and the uses below see the same holder.
        val holder = credentialHolder
        if (holder != null) {
            val userRepository = holder.userRepository
            userRepository.currentUser = null
            val userStore = userRepository.userStore
            // The user store is cleared on the IO dispatcher because it touches storage.
            withContext(Dispatchers.IO) {
                userStore.clear()
            }
        }
    }

    /**
     * On failure nothing is stored and the failure is returned with its exception kept, since map
     * leaves failures unchanged.
     */
    private suspend fun handleAuthResponse(response: Result<AuthResponse>, email: String?): Result<Boolean> {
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
        preferences.dataStore.saveValue(PreferenceKeys.userId, userId)
        preferences.dataStore.saveValue(PreferenceKeys.userEmail, email)

        val session = authResponse.session
        val authSession = AuthSession(
            accessToken = session.accessToken,
            refreshToken = session.refreshToken,
            expiresAt = session.expiresAt
        )

        sessionStore.saveSession(authSession)

        // When no holder is set, sign-in still succeeds but no user is fetched.
        val holder = credentialHolder
        if (holder != null) {
            holder.userRepository.fetchUser(FetchSource.LOGIN)
        }

        return Result.success(true)
    }
}
