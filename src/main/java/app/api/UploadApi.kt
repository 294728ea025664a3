/*
 * Retrofit upload call whose target address is supplied per request instead of being built from a
 * base URL.
 */
package app.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

/** Sends a file to a signed upload URL; the full URL comes with each call. */
interface UploadApi {
    /**
     * A null contentType leaves the header off; non-2xx replies come back in Response rather than
     * throwing.
     */
    @PUT
    suspend fun upload(
        @Url url: String,
        @Header("Content-Type") contentType: String?,
        @Body file: RequestBody,
    ): Response<ResponseBody>
}
