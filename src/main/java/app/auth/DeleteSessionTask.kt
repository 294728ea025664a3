package app.auth

import timber.log.Timber

class DeleteSessionTask(
    private val repository: SessionRemoteSource
) {
    suspend operator fun invoke() {
        // Without a stored session there is no token to send, so this throws before any request.
        val accessToken = repository.authProvider.getSession()
            ?: throw Exception("No active session")

        Timber.d("Found session, making delete request")
        repository.api.deleteAccount(accessToken.accessToken)
        Timber.d("Delete request completed")
    }
}
