/*
 * Builds one of two objects depending on field. A value of 0 gives a FolderNotesRepository from
 * the primary and secondary providers and the app-wide scope. Any other value gives a
 * SessionRemoteSource from an API and a session provider. Each get() call constructs a new
 * instance, and the casts throw if a provider yields another type.
 */
package app.fenberen.folders

import app.auth.AuthSessionProvider
import app.auth.SessionRemoteSource
import dagger.internal.Factory
import di.AppScopeFactory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import app.fenberen.apiclient.FenberenApi

class FolderServiceProvider(
    private val primary: Provider<*>,
    private val secondary: dagger.internal.Provider<*>,
    private val field: Int,
) : Factory<Any?> {
  override fun get(): Any? {
    return when {
      field == 0 ->
          FolderNotesRepository(
              primary.get() as FoldersService,
              secondary.get() as NoteRepository,
              scope = AppScopeFactory.INSTANCE.get() as CoroutineScope,
          )

      else -> {
        val fenberenApi = primary.get() as FenberenApi
        val sessionProvider = secondary.get() as AuthSessionProvider
        SessionRemoteSource(
            fenberenApi,
            sessionProvider,
        )
      }
    }
  }
}
