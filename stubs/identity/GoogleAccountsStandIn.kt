// Stand-in for Google's identity provider behind Credential Manager (what Google Play services'
// credential provider does on a device): it hands the app a Google ID token credential for the
// Google account signed in on this "device", which the run or test sets. No account set means the
// user closed the account picker. The ID token is shaped like Google's (header.payload.sig, the
// payload base64url JSON {sub, email}) and is what the backend stand-in accepts. Credential Manager
// finds it through the manifest meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY, the way it
// finds Google's provider where the system offers none (Robolectric offers none).
package identity

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor

class GoogleAccountsStandIn(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {
  companion object {
    /** The Google account on the device, e.g. "ada@example.com"; null: the user cancels. */
    @Volatile @JvmStatic var signedInAccount: String? = null

    /**
     * Accounts that signed in to the app before: the only ones filterByAuthorizedAccounts offers.
     * Sign-out (clearCredentialState) ends the automatic choice, so it empties this.
     */
    @JvmStatic val authorizedAccounts: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    fun idToken(email: String): String {
      val encoder = Base64.getUrlEncoder().withoutPadding()
      val claims = """{"sub":"${email.hashCode()}","email":"$email"}"""
      // The header is an empty JSON object and the signature is the literal text sig. Google's ID
      // tokens name their key in the header and carry an RSA signature, so a backend that verifies
      // signatures would reject these.
      return "${encoder.encodeToString("{}".toByteArray())}.${encoder.encodeToString(claims.toByteArray())}.sig"
    }
  }

  override fun isAvailableOnDevice() = true

  override fun onGetCredential(
    context: Context,
    request: GetCredentialRequest,
    cancellationSignal: CancellationSignal?,
    executor: Executor,
    callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
  ) {
    val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
    val account = signedInAccount
    executor.execute {
      when {
        option == null -> callback.onError(NoCredentialException("Only Google ID tokens are offered here"))
        account == null -> callback.onError(GetCredentialCancellationException("The user closed the account picker"))
        option.filterByAuthorizedAccounts && account !in authorizedAccounts ->
          callback.onError(NoCredentialException("No authorized account"))
        else -> {
          authorizedAccounts += account
          callback.onResult(GetCredentialResponse(GoogleIdTokenCredential(account, idToken(account), null, null, null, null, null)))
        }
      }
    }
  }

  override fun onCreateCredential(
    context: Context,
    request: CreateCredentialRequest,
    cancellationSignal: CancellationSignal?,
    executor: Executor,
    callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
  ) {
    executor.execute { callback.onError(CreateCredentialUnsupportedException("Not offered here")) }
  }

  override fun onClearCredential(
    request: ClearCredentialStateRequest,
    cancellationSignal: CancellationSignal?,
    executor: Executor,
    callback: CredentialManagerCallback<Void?, ClearCredentialException>,
  ) {
    authorizedAccounts.clear()
    executor.execute { callback.onResult(null) }
  }
}
