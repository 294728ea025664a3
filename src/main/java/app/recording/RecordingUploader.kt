/*
 * Uploads a local recording to object storage and then asks the backend to transcribe it. A call
 * first gets a signed URL for the file name through the authenticated client and reads the file's
 * duration. It then sends the bytes to that URL through a Retrofit client built once in init, and
 * finally passes the stored path with metadata to the transcription request. A failed step returns
 * a failure at once, and analytics events mark the start, failure and end of the storage upload.
 */
package app.recording

import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import android.media.MediaMetadataRetriever
import app.api.UploadApi
import app.fenberen.apiclient.api.Recording
import app.core.AnalyticsTracker
import app.model.UploadMediaType
import app.storage.ApiSettings
import java.io.File
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import timber.log.Timber

class RecordingUploader(
    val uploadService: AuthenticatedApiClient
) {
    val uploadApi: UploadApi

    init {
        val logging = HttpLoggingInterceptor()
        // Logs request and response headers only, so the file body is not written to the log.
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.interceptors().add(logging)
        val client = clientBuilder.build()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(ApiSettings.baseUrl) // Each upload passes its full URL
        retrofitBuilder.client(client)
        uploadApi = retrofitBuilder.build().create(UploadApi::class.java)
    }
    
    suspend fun uploadAndTranscribe(
        file: File,
        mimeType: String?,
        mediaType: UploadMediaType?,
        language: String?,
        folderId: String?,
    ): Result<Recording> {
        Timber.v("Uploading file...")

        val fileName = file.name

        AnalyticsTracker.trackEvent("noteCreationStarted", null)
        
        // Request presigned URL from backend
        val uploadResult = uploadService.fetchSignedUrl(fileName)
        
        if (uploadResult.isFailure) {
            Timber.d(uploadResult.exceptionOrNull())
            val errorMessage = uploadResult.exceptionOrNull()?.message ?: ""
            AnalyticsTracker.trackEvent("presignedUrlFailed", mapOf("error" to errorMessage))
            // checkNotNull holds here because isFailure guarantees an exception is present.
            return Result.failure(checkNotNull(uploadResult.exceptionOrNull()))
        }
        
        val uploadResponse = uploadResult.getOrThrow()
        val uploadUrl = uploadResponse.uploadUrl
        
        // Reads the duration in milliseconds from the file's metadata. A missing value becomes 0,
        // while a non-numeric string would throw from toLong.
        val duration = MediaMetadataRetriever().use { retriever ->
            retriever.setDataSource(file.absolutePath)
            val timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            timeString?.toLong() ?: 0L // in milliseconds
        }

        // A null or unparseable MIME type leaves the request body without a content type.
        val fileBody = file.asRequestBody(mimeType?.toMediaTypeOrNull())

        AnalyticsTracker.trackEvent("r2UploadStart", null)
        
        // Upload file directly to the signed URL
        val response = uploadApi.upload(uploadUrl, mimeType, fileBody)
        
        // Check if upload was successful
        if (!response.isSuccessful) {
            // The error body is read as text and becomes the failure message; an absent body gives
            // an empty message.
            val errorMessage = response.errorBody()?.string() ?: ""
            Timber.e(errorMessage)
            AnalyticsTracker.trackEvent("r2UploadFailed", mapOf("error" to errorMessage))
            return Result.failure(Exception(errorMessage))
        }
        
        AnalyticsTracker.trackEvent("r2UploadEnd", null)
        Timber.v("Upload to Cloudflare successful")

        Timber.v("Requesting transcription...")
        
        // The stored path, not the upload URL, goes to transcription. The UUID is new on every
        // call, so repeated calls send different ids. Duration is converted to seconds, for
        // example 90500 ms becomes 90.5.
        val transcribeResult = uploadService.transcribe(
            uploadResponse.cloudflarePath,
            language,
            UUID.randomUUID().toString(),
            mediaType?.value,
            duration.toDouble() / 1000.0,
            folderId
        )

        if (transcribeResult.isFailure) {
            Timber.d(transcribeResult.exceptionOrNull())
            return Result.failure(checkNotNull(transcribeResult.exceptionOrNull()))
        }
        
        Timber.v("Transcription request succeeded")

        // The transcription result is returned as is, so its Recording reaches the caller.
        return transcribeResult
    }
}
