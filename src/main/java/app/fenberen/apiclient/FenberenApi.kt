/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation at run time.
 * Every method suspends until the response arrives and decodes its body into the return type, and
 * a Unit return discards the body. For suspend functions Retrofit throws HttpException on a
 * non-2xx status and IOException on a network failure, so callers must handle both. Authentication
 * comes in three styles. Most routes put the auth token in the path, while getCurrentUser and
 * logout send an Authorization header. The auth, refresh and contact routes, deleteAccount and
 * four note routes carry neither. Every path starts with a slash, so it resolves from the host
 * root and replaces any path in the base URL.
 */
package app.fenberen.apiclient

import app.fenberen.apiclient.api.AuthRequest;
import app.fenberen.apiclient.api.AuthResponse;
import app.fenberen.apiclient.api.BulkUpdateFolderRequest;
import app.fenberen.apiclient.api.ContactMessageRequest;
import app.fenberen.apiclient.api.CreateFolderRequest;
import app.fenberen.apiclient.api.DeleteNoteRequest;
import app.fenberen.apiclient.api.Folder;
import app.fenberen.apiclient.api.FoldersResponse;
import app.fenberen.apiclient.api.GenerateFlashcardsRequest;
import app.fenberen.apiclient.api.GenerateQuizRequest;
import app.fenberen.apiclient.api.GetDownloadUrlResponse;
import app.fenberen.apiclient.api.GetFolderResponse;
import app.fenberen.apiclient.api.PaginatedRecordings;
import app.fenberen.apiclient.api.Recording;
import app.fenberen.apiclient.api.RefreshTokenRequest;
import app.fenberen.apiclient.api.SendChatRequest;
import app.fenberen.apiclient.api.SendChatResponse;
import app.fenberen.apiclient.api.SessionResponse;
import app.fenberen.apiclient.api.SignedUrlRequest;
import app.fenberen.apiclient.api.SignedUrlResponse;
import app.fenberen.apiclient.api.TextNoteRequest;
import app.fenberen.apiclient.api.TranscribeRequest;
import app.fenberen.apiclient.api.TranslateNoteRequest;
import app.fenberen.apiclient.api.UpdateFolderRequest;
import app.fenberen.apiclient.api.UpdateNoteRequest;
import app.fenberen.apiclient.api.UpdatePrivacyStatusRequest;
import app.fenberen.apiclient.api.UrlNoteRequest;
import app.fenberen.apiclient.api.UserResponse;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import kotlin.Unit;
import retrofit2.http.Query;

/**
 * Retrofit interface. Path values are URL-encoded by default.
 */
public interface FenberenApi {
    /**
     * The only input is the body, and no token is sent.
     */
    @POST("/auth")
    suspend fun authenticate(@Body authRequest: AuthRequest): AuthResponse

    /**
     * Uses PATCH, unlike the POST-based updates here, and returns the note's updated Recording.
     */
    @PATCH("/user/{authToken}/notes/{noteId}/privacy")
    suspend fun updatePrivacyStatus(@Path("authToken") authToken: String, @Path("noteId") noteId: String, @Body updatePrivacyStatusRequest: UpdatePrivacyStatusRequest): Recording

    /**
     * Returns the server's Folder for the new folder.
     */
    @POST("/user/{authToken}/folders")
    suspend fun createFolder(@Path("authToken") authToken: String, @Body createFolderRequest: CreateFolderRequest): Folder

    /**
     * The response body is ignored, and only the status decides success.
     */
    @POST("/user/{authToken}/consentedToRecord")
    suspend fun confirmRecordingConsent(@Path("authToken") authToken: String): Unit

    /**
     * This is the same path that deleteFolder uses, distinguished only by the HTTP method.
     */
    @POST("/user/{authToken}/folders/{folderId}")
    suspend fun updateFolder(@Path("authToken") authToken: String, @Path("folderId") folderId: String, @Body updateFolderRequest: UpdateFolderRequest): Folder

    @HTTP(hasBody = true, method = "DELETE", path = "/notes/{noteId}")
    suspend fun deleteNote(@Path("noteId") noteId: String, @Body deleteNoteRequest: DeleteNoteRequest): Unit

    /**
     * Both authToken and noteId are path segments. The reply is a SendChatResponse, not a
     * Recording.
     */
    @POST("/user/{authToken}/notes/{noteId}/chat")
    suspend fun sendChatMessage(@Path("authToken") authToken: String, @Path("noteId") noteId: String, @Body sendChatRequest: SendChatRequest): SendChatResponse

    /**
     * The account is identified by a query parameter and carries no auth token or header.
     */
    @DELETE("/auth")
    suspend fun deleteAccount(@Query("appleId") appleId: String): Unit

    /**
     * Creates a note from text and returns it as a Recording.
     */
    @POST("/user/{authToken}/textNote")
    suspend fun createTextNote(@Path("authToken") authToken: String, @Body textNoteRequest: TextNoteRequest): Recording

    @POST("/user/{authToken}/recordings/{id}/updateFolder")
    suspend fun updateRecordingFolder(@Path("id") id: String, @Path("authToken") authToken: String, @Body updateNoteRequest: UpdateNoteRequest): Recording

    /**
     * Sends only the RefreshTokenRequest body, with no current token attached.
     */
    @POST("/auth/refresh")
    suspend fun refreshSession(@Body refreshTokenRequest: RefreshTokenRequest): SessionResponse

    @GET("/user/{authToken}/notes/{noteId}/url")
    suspend fun getDownloadUrl(@Path("authToken") authToken: String, @Path("noteId") noteId: String): GetDownloadUrlResponse

    /**
     * Posts one BulkUpdateFolderRequest for the folder and returns a Folder.
     */
    @POST("/user/{authToken}/folders/{folderId}/updateRecordings")
    suspend fun updateFolderRecordings(@Path("authToken") authToken: String, @Path("folderId") folderId: String, @Body bulkUpdateFolderRequest: BulkUpdateFolderRequest): Folder

    @GET("/user/{authToken}/folders")
    suspend fun getFolders(@Path("authToken") authToken: String): FoldersResponse

    /**
     * Retrofit omits a query parameter whose value is null, so ids can be left out. The int page
     * is always sent.
     */
    @GET("/user/{authToken}/notes/v2")
    suspend fun getNotes(@Path("authToken") authToken: String, @Query("page") page: Int, @Query("ids") ids: String?): PaginatedRecordings

    /**
     * Contact messages need no token, and the response body is discarded.
     */
    @POST("/contact")
    suspend fun sendContactMessage(@Body contactMessageRequest: ContactMessageRequest): Unit

    /**
     * A DELETE with no body, whose result is only success or a thrown error.
     */
    @DELETE("/user/{authToken}/folders/{folderId}")
    suspend fun deleteFolder(@Path("authToken") authToken: String, @Path("folderId") folderId: String): Unit

    /**
     * The note is identified only by its id, and no token appears in the path.
     */
    @POST("/notes/{noteId}/translate/v4")
    suspend fun translateNote(@Path("noteId") noteId: String, @Body translateNoteRequest: TranslateNoteRequest): Recording

    @POST("/user/{authToken}/urlNote")
    suspend fun createNoteFromUrl(@Path("authToken") authToken: String, @Body urlNoteRequest: UrlNoteRequest): Recording

    /**
     * The path segment is the singular note, unlike the plural notes routes.
     */
    @GET("/user/{authToken}/note/{id}")
    suspend fun getNote(@Path("authToken") authToken: String, @Path("id") id: String): Recording

    /**
     * Like generateFlashcards, this note route carries no token and returns the whole Recording
     * rather than the quiz alone.
     */
    @POST("/notes/{noteId}/quiz")
    suspend fun generateQuiz(@Path("noteId") noteId: String, @Body generateQuizRequest: GenerateQuizRequest): Recording

    /**
     * The body comes before the path parameter, which is fine because binding follows the
     * annotations.
     */
    @POST("/user/{authToken}/transcribe")
    suspend fun transcribeRecording(@Body request: TranscribeRequest, @Path("authToken") token: String): Recording

    /**
     * The caller supplies the whole Authorization value. Nothing is prefixed here.
     */
    @GET("/auth/me")
    suspend fun getCurrentUser(@Header("Authorization") authHeader: String): UserResponse

    /**
     * Unlike the other note routes, this path has no "notes" segment.
     */
    @POST("/user/{authToken}/{noteId}/retry")
    suspend fun retryNote(@Path("authToken") authToken: String, @Path("noteId") noteId: String): Unit

    /**
     * Body-first order again, bound by annotation. Returns a SignedUrlResponse.
     */
    @POST("/user/{authToken}/uploadUrl")
    suspend fun getUploadUrl(@Body request: SignedUrlRequest, @Path("authToken") token: String): SignedUrlResponse

    /**
     * This ends the session named by the Authorization header, not the token-in-path style.
     */
    @DELETE("/auth/session")
    suspend fun logout(@Header("Authorization") authorization: String): Unit

    /**
     * Paging is driven only by the page number.
     */
    @GET("/user/{authToken}/folders/{folderId}/recordings")
    suspend fun getFolderRecordings(@Path("authToken") authToken: String, @Path("folderId") folderId: String, @Query("page") page: Int): GetFolderResponse

    /**
     * The result is a full Recording. In toNote its flashcards field becomes the quiz questions,
     * not the flashcards.
     */
    @POST("/notes/{noteId}/flashcards")
    suspend fun generateFlashcards(@Path("noteId") noteId: String, @Body generateFlashcardsRequest: GenerateFlashcardsRequest): Recording
}
