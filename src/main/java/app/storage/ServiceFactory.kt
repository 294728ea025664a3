/*
 * Builds storage or network objects on demand, from a container value whose type depends on kind.
 * For the API client it chains a lenient Json converter, an OkHttp client with one-minute timeouts
 * and an auth interceptor, and Retrofit set to the configured base URL.
 */
package app.storage

import android.content.Context
import app.core.AuthInterceptor
import app.core.AuthProvider
import app.core.ProviderContainer
import javax.inject.Provider
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import app.fenberen.apiclient.FenberenApi

internal class ServiceFactory(
  private val container: ProviderContainer,
  private val kind: Int,
) : Provider<Any> {
  // Kind 0 builds the app preferences; any other kind builds the API client.
  override fun get(): Any {
    return when (kind) {
      // container.value must be a Context here, or the cast throws.
      0 -> AppPreferences(container.value as Context)
      else -> {
        val authProvider = container.value as AuthProvider
        val json = Json(from = Json.Default, builderAction = JsonConfigurator)
        val okHttpClient =
          OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(AuthInterceptor(authProvider))
            .build()
        val retrofit =
          Retrofit.Builder()
            .baseUrl(ApiSettings.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json; charset=UTF-8".toMediaType()))
            .client(okHttpClient)
            .build()
        // Retrofit generates the interface implementation, and every request passes through the
        // interceptor above.
        retrofit.create(FenberenApi::class.java)
      }
    }
  }
}
