/*
 * Declares the typed navigation destinations as serializable objects and data classes, so
 * NavController can navigate to them and NavBackStackEntry.toRoute can rebuild them with their
 * arguments. Screens without arguments are objects, and screens with arguments are data classes
 * whose fields are those arguments. Nullable fields default to null, so callers may leave them
 * out. Several routes name their own serializer in place of the generated one, so their encoded
 * form is set by that class.
 */
package app.fenberen.android

import app.fenberen.chat.api.ChatContext
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource
import kotlinx.serialization.Serializable

public object Routes {
    @Serializable
    public object Settings

    @Serializable
    public object Record

    @Serializable
    public object CreateTextNote

    @Serializable(with = NoteDetailsRouteSerializer::class)
    public data class NoteDetails(
        val noteId: String,
    )

    /**
     * Uses the generated serializer, and TranslateComposable reads its noteId back through
     * toRoute.
     */
    @Serializable
    public data class Translate(
        val noteId: String,
    )

    @Serializable(with = HomeRouteSerializer::class)
    public data class Home(
        val folderId: String? = null,
    )

    @Serializable
    public object UploadFile

    @Serializable
    public object CreateUrlNote

    @Serializable
    public data class Uploading(
        val uploadId: String,
    )

    @Serializable
    public object SplashscreenRouting

    @Serializable(with = LoginRouteSerializer::class)
    public data class Login(
        val authCode: String? = null,
    )

    /**
     * Both ids are optional, and NavigateToFolders fills only selectedFolderId, so relatedNoteId
     * stays null on that path.
     */
    @Serializable(with = FoldersRouteSerializer::class)
    public data class Folders(
        val selectedFolderId: String? = null,
        val relatedNoteId: String? = null,
    )

    @Serializable(with = ContactRouteSerializer::class)
    public data class Contact(
        val context: ContactUsContext,
        val source: ContactUsSource,
        val recordingId: String? = null,
        val message: String? = null,
    )

    @Serializable(with = MoveNotesRouteSerializer::class)
    public data class MoveNotes(
        val folderId: String,
    )

    @Serializable
    public data class Transcript(
        val noteId: String,
    )

    @Serializable(with = QuizRouteSerializer::class)
    public data class Quiz(
        val noteId: String,
    )
    @Serializable(with = FlashcardsRouteSerializer::class)
    public data class Flashcards(val noteId: String)
    
    /**
     * initialMessage may stay null when the chat opens without a preset message.
     */
    @Serializable(with = ChatRouteSerializer::class)
    public data class Chat(
        val noteId: String,
        val chatContext: ChatContext,
        val initialMessage: String? = null
    )
}
