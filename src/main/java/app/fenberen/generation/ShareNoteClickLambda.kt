/*
 * Builds zero-argument click handlers whose behavior depends on the constructor used. Case 0
 * either marks a restricted share or dismisses and shares a note link. Case 1 launches a LoadTask
 * on a task scope. Any other case forwards four values to PreferenceHandler.update. The field
 * names only fit case 0: the other constructors store a scope, repository, handler, key, text or
 * store value in the same fields, and invoke casts each back.
 */
package app.fenberen.generation

import android.content.Context
import chatui.ChatRepository
import coroutines.Launchers
import coroutines.TaskScope
import loaders.LoadTask
import notes.NoteUi
import prefs.PreferenceHandler
import prefs.PreferenceKey
import runtime.MutableValue
import storage.StoreValue

class ShareNoteClickLambda : kotlin.jvm.internal.Lambda<Any>, Function0<Any>
{
    val caseIndex: Int
    val noteId: Any?
    val contextOrService: Any?
    val onDismiss: Function0<*>?
    val stateA: Any?
    val stateB: Any?

    constructor(
        scope: TaskScope?,
        repository: ChatRepository?,
        onDismiss: Function0<*>?,
        stateA: MutableValue<*>?,
        stateB: MutableValue<*>?
    ) : super(0)
    {
        this.caseIndex = 1
        // In this case noteId holds the TaskScope and contextOrService holds the ChatRepository.
        this.noteId = scope
        this.contextOrService = repository
        this.onDismiss = onDismiss
        this.stateA = stateA
        this.stateB = stateB
    }

    constructor(
        handler: PreferenceHandler?,
        onDismiss: Function0<*>?,
        key: PreferenceKey?,
        text: String?,
        value: StoreValue?
    ) : super(0)
    {
        this.caseIndex = 2
        // Here stateA is the handler, stateB the key, noteId the text and contextOrService the
        // store value.
        this.stateA = handler
        this.onDismiss = onDismiss
        this.stateB = key
        this.noteId = text
        this.contextOrService = value
    }

    constructor(
        onDismiss: Function0<*>?,
        noteId: String?,
        stateA: MutableValue<*>?,
        stateB: MutableValue<*>?,
        contextOrService: Context?
    ) : super(0)
    {
        this.caseIndex = 0
        this.onDismiss = onDismiss
        this.noteId = noteId
        this.stateA = stateA
        this.stateB = stateB
        this.contextOrService = contextOrService
    }

    override fun invoke(): Any {
        return when (this.caseIndex) {
            0 -> {
                // A restricted note only sets stateB to true and returns. It neither dismisses nor
                // shares.
                if (((stateA as MutableValue<*>).value as NoteShareState).restricted) {
                    val shown = true
                    (stateB as MutableValue<Any?>).value = shown
                } else {
                    // Dismissal runs before the link is built and shared, and the `!!` throws if
                    // onDismiss is null. The note id is appended to a fixed prefix, so a null id
                    // is appended as the text null.
                    onDismiss!!.invoke()
                    val link = "https://notesapp.example/notes/" + (noteId as String?)
                    val linkType = LinkType.UrlNote
                    NoteUi.shareLink(contextOrService as Context?, link, linkType)
                }
                Unit
            }

            1 -> {
                // LoadTask receives the repository, onDismiss and both state holders. It is
                // launched on the scope stored in noteId.
                val task = LoadTask(contextOrService as ChatRepository?, onDismiss, stateA as MutableValue<*>?, stateB as MutableValue<*>?, null)
                Launchers.launch(noteId as TaskScope?, null, task, 3)
                Unit
            }

            else -> {
                (stateA as PreferenceHandler).update(onDismiss, stateB as PreferenceKey?, noteId as String?, contextOrService as StoreValue?)
                Unit
            }
        }
    }
}
