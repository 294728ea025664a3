/*
 * Deletes the signed-in user's account on the server, authorising the call with the access token
 * of the locally stored session.
 */
package app.auth

import timber.log.Timber

class DeleteAccountRequestTask(
    private val repository: SessionRemoteSource
) {
    suspend operator fun invoke() {
        // Without a stored session there is no token to send, so this throws before any request.
        val session = repository.authProvider.getSession()
            ?: throw Exception("No active session")

        Timber.d("Found session, making delete request")
        // Errors from the API call propagate, so the completion log line appears only after a
        // successful return.
        repository.api.deleteAccount(session.accessToken)
        Timber.d("Delete request completed")
    }
}
