package serializers;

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
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface. A trailing Continuation with an Object return is the compiled form of a
 * Kotlin suspend function. Path values are URL-encoded by default.
 */
public interface FenberenApi {
    @POST("/auth")
    Object authenticate(@Body AuthRequest authRequest, Continuation<? super AuthResponse> continuation);

    @PATCH("/user/{authToken}/notes/{noteId}/privacy")
    Object updatePrivacyStatus(@Path("authToken") String authToken, @Path("noteId") String noteId, @Body UpdatePrivacyStatusRequest updatePrivacyStatusRequest, Continuation<? super Recording> continuation);

    @POST("/user/{authToken}/folders")
    Object createFolder(@Path("authToken") String authToken, @Body CreateFolderRequest createFolderRequest, Continuation<? super Folder> continuation);

    /**
     * The response body is ignored, and only the status decides success.
     */
    @POST("/user/{authToken}/consentedToRecord")
    Object confirmRecordingConsent(@Path("authToken") String authToken, Continuation<? super Unit> continuation);

    /**
     * This is the same path that deleteFolder uses, distinguished only by the HTTP method.
     */
    @POST("/user/{authToken}/folders/{folderId}")
    Object updateFolder(@Path("authToken") String authToken, @Path("folderId") String folderId, @Body UpdateFolderRequest updateFolderRequest, Continuation<? super Folder> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "/notes/{noteId}")
    Object deleteNote(@Path("noteId") String noteId, @Body DeleteNoteRequest deleteNoteRequest, Continuation<? super Unit> continuation);

    @POST("/user/{authToken}/notes/{noteId}/chat")
    Object sendChatMessage(@Path("authToken") String authToken, @Path("noteId") String noteId, @Body SendChatRequest sendChatRequest, Continuation<? super SendChatResponse> continuation);

    /**
     * The account is identified by a query parameter and carries no auth token or header.
     */
    @DELETE("/auth")
    Object deleteAccount(@Query("appleId") String appleId, Continuation<? super Unit> continuation);

    @POST("/user/{authToken}/textNote")
    Object createTextNote(@Path("authToken") String authToken, @Body TextNoteRequest textNoteRequest, Continuation<? super Recording> continuation);

    @POST("/user/{authToken}/recordings/{id}/updateFolder")
    Object updateRecordingFolder(@Path("id") String id, @Path("authToken") String authToken, @Body UpdateNoteRequest updateNoteRequest, Continuation<? super Recording> continuation);

    @POST("/auth/refresh")
    Object refreshSession(@Body RefreshTokenRequest refreshTokenRequest, Continuation<? super SessionResponse> continuation);

    @GET("/user/{authToken}/notes/{noteId}/url")
    Object getDownloadUrl(@Path("authToken") String authToken, @Path("noteId") String noteId, Continuation<? super GetDownloadUrlResponse> continuation);

    @POST("/user/{authToken}/folders/{folderId}/updateRecordings")
    Object updateFolderRecordings(@Path("authToken") String authToken, @Path("folderId") String folderId, @Body BulkUpdateFolderRequest bulkUpdateFolderRequest, Continuation<? super Folder> continuation);

    @GET("/user/{authToken}/folders")
    Object getFolders(@Path("authToken") String authToken, Continuation<? super FoldersResponse> continuation);

    /**
     * Retrofit omits a query parameter whose value is null, so ids can be left out. The int page
     * is always sent.
     */
    @GET("/user/{authToken}/notes/v2")
    Object getNotes(@Path("authToken") String authToken, @Query("page") int page, @Query("ids") String ids, Continuation<? super PaginatedRecordings> continuation);

    @POST("/contact")
    Object sendContactMessage(@Body ContactMessageRequest contactMessageRequest, Continuation<? super Unit> continuation);

    @DELETE("/user/{authToken}/folders/{folderId}")
    Object deleteFolder(@Path("authToken") String authToken, @Path("folderId") String folderId, Continuation<? super Unit> continuation);

    /**
     * The note is identified only by its id, and no token appears in the path.
     */
    @POST("/notes/{noteId}/translate/v4")
    Object translateNote(@Path("noteId") String noteId, @Body TranslateNoteRequest translateNoteRequest, Continuation<? super Recording> continuation);

    @POST("/user/{authToken}/urlNote")
    Object createNoteFromUrl(@Path("authToken") String authToken, @Body UrlNoteRequest urlNoteRequest, Continuation<? super Recording> continuation);

    @GET("/user/{authToken}/note/{id}")
    Object getNote(@Path("authToken") String authToken, @Path("id") String id, Continuation<? super Recording> continuation);

    @POST("/notes/{noteId}/quiz")
    Object generateQuiz(@Path("noteId") String noteId, @Body GenerateQuizRequest generateQuizRequest, Continuation<? super Recording> continuation);

    /**
     * The body comes before the path parameter, which is fine because binding follows the
     * annotations.
     */
    @POST("/user/{authToken}/transcribe")
    Object transcribeRecording(@Body TranscribeRequest transcribeRequest, @Path("authToken") String authToken, Continuation<? super Recording> continuation);

    /**
     * The caller supplies the whole Authorization value. Nothing is prefixed here.
     */
    @GET("/auth/me")
    Object getCurrentUser(@Header("Authorization") String authorization, Continuation<? super UserResponse> continuation);

    /**
     * Unlike the other note routes, this path has no "notes" segment.
     */
    @POST("/user/{authToken}/{noteId}/retry")
    Object retryNote(@Path("authToken") String authToken, @Path("noteId") String noteId, Continuation<? super Unit> continuation);

    @POST("/user/{authToken}/uploadUrl")
    Object getUploadUrl(@Body SignedUrlRequest signedUrlRequest, @Path("authToken") String authToken, Continuation<? super SignedUrlResponse> continuation);

    /**
     * This ends the session named by the Authorization header, not the token-in-path style.
     */
    @DELETE("/auth/session")
    Object logout(@Header("Authorization") String authorization, Continuation<? super Unit> continuation);

    /**
     * Paging is driven only by the page number.
     */
    @GET("/user/{authToken}/folders/{folderId}/recordings")
    Object getFolderRecordings(@Path("authToken") String authToken, @Path("folderId") String folderId, @Query("page") int page, Continuation<? super GetFolderResponse> continuation);

    @POST("/notes/{noteId}/flashcards")
    Object generateFlashcards(@Path("noteId") String noteId, @Body GenerateFlashcardsRequest generateFlashcardsRequest, Continuation<? super Recording> continuation);
}
