/*
 * Holds the objects that live as long as the app, each built lazily on first access. Reading
 * userRepository pulls in the whole chain in order: preferences, the API built around an
 * AuthProvider over them, the session provider, the auth manager and the user data store. The
 * database is built separately, only when it is read.
 */
package app.launch

import app.auth.AuthManager
import app.auth.AuthSessionProvider
import app.auth.SessionRemoteSource
import app.core.AppDependencies
import app.core.AuthProvider
import app.core.ProviderContainer
import android.app.Application
import app.fenberen.commondb.FenberenDatabase
import app.storage.AppPreferences
import app.storage.ServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.fenberen.apiclient.FenberenApi
import user.session.AuthSessionManager
import user.session.UserDataStore
import user.session.UserRepository

/**
 * The app-wide part of the dependency graph: what lives as long as the app, and the registry of
 * listeners that are told when a user is loaded (one of them installs that user's services).
 */
class AppGraph(
    val dependencies: AppDependencies,
    val displayNameReader: DisplayNameReader,
    val application: Application,
) {
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others; this scope is shared by
     * the session provider and the user repository.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * by lazy uses synchronized initialization by default, so each service is created once even if
     * first read from several threads.
     */
    val preferences by lazy { ServiceFactory(ProviderContainer(application), 0).get() as AppPreferences }
    val api by lazy { ServiceFactory(ProviderContainer(AuthProvider(preferences)), 1).get() as FenberenApi }
    val sessionProvider by lazy { AuthSessionProvider(preferences, api, scope) }
    val authManager by lazy { AuthManager(application, SessionRemoteSource(api, sessionProvider), preferences, sessionProvider) }
    val database by lazy { FenberenDatabase.create(application) }
    val userRepository by lazy { UserRepository(UserDataStore(application), AuthSessionManager(api, sessionProvider), authManager, scope) }

    fun registry(): UserRepository = userRepository
}
