/*
 * Implements one three-argument function object whose work is picked by kind. Kinds 0 and 1 build
 * the summary and transcript share menus, and any other kind builds a folder action area inside a
 * BoxScope. The two secondary constructors fix what the fields hold. The folder constructor always
 * stores kind 2 with folders, folderViewModel and a one-argument function. The note constructor
 * stores the no-argument function in primary, the Context in secondary and the NoteHandler in
 * tertiary. Each branch casts p1 as its scope, p2 as the composer and p3 as an Int flag word, so
 * callers must pass arguments that match the kind.
 */
package app.fenberen.generation

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import app.fenberen.R
import app.fenberen.actions.ActionLambda
import app.fenberen.actions.FoldersActionLambda
import app.fenberen.folders.Actions
import app.fenberen.folders.FolderState
import app.fenberen.share.ShareMenuButton
import app.fenberen.share.SummaryShareMenu
import app.fenberen.share.TranscriptShareMenu
import app.ui.content.ContentStateSetter

/**
 * The fields are held as Any and cast inside invoke, so a kind that does not match the stored
 * values fails with ClassCastException at the first cast.
 */
class ShareMenuContent private constructor(
    val kind: Int,
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val state: MutableState<Any?>,
    val textState: MutableState<Any?>,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Always routes invoke to its else branch, because 2 matches neither 0 nor 1.
     */
    constructor(folders: FolderState, folderViewModel: Actions, tertiary: (Any?) -> Any?, state: MutableState<Any?>, textState: MutableState<Any?>) : this(2, folders, folderViewModel, tertiary, state, textState)


    /**
     * kind is passed through unchanged; a value other than 0 or 1 would send these note fields
     * into the folder branch, where the FolderState cast fails.
     */
    constructor(function: () -> Any?, context: Context, state: MutableState<Any?>, tertiary: NoteHandler, textState: MutableState<Any?>, kind: Int) : this(kind, function, context, tertiary, state, textState)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as U.i0_2
            val composer = p2 as Y.o_2
            val changed = (p3 as Number).toInt()
            var dirty = changed
            // When bits 1 and 2 (mask 0b0110) are both clear, the scope's bits are worked out
            // here. If bit 3 is clear, g checks the scope, otherwise i does. A true result ORs in
            // 4 and a false one ORs in 2; for example, changed 0 with g returning false gives
            // dirty 2.
            if (changed and 0b0110 == 0) {
                dirty = changed or if (if (changed and 0b1000 == 0) {
                    composer.g(scope)
                } else {
                    composer.i(scope)
                }) 4 else 2
            }
            // The body is skipped only if dirty's bits 0, 1 and 4 equal exactly 0b1_0010 and x()
            // returns true; dirty 2 from the example above plus bit 4 (18) meets the first test.
            if (dirty and 0b1_0011 == 0b1_0010 && composer.x()) {
                composer.N()
            } else {
                val caption = a.a_2.Y(R.string.share_note_summary_button_caption, composer)
                val modifier = U.i0_2.b(scope)
                val icon = "📝"
                // Each T call with its own constant key is closed by p(false) before the next
                // group opens, so the groups never nest.
                composer.T(-656657665)
                val value = composer.H()
                var tmp8_subject = value
                // The H() result is compared by identity with Y.k.a. Only on a match is a new
                // ContentStateSetter with code 13 built, passed to e0 and used; otherwise the
                // object returned by H() serves as the click handler.
                if (value === Y.k.a) {
                    val tmp9_value = ContentStateSetter(textState, 13)
                    composer.e0(tmp9_value)
                    tmp8_subject = tmp9_value
                }
                composer.p(false)
                val onClick = tmp8_subject as () -> Unit
                ShareMenuButton(modifier, icon, caption, null, false, onClick, composer, 196656, 24)
                // The cast throws if textState holds null or a non-Boolean, so textState must hold
                // a Boolean before this menu is built.
                val generateEnabled = textState.value as Boolean
                composer.T(-656645356)
                val value_1 = composer.H()
                var tmp12_subject = value_1
                if (value_1 === Y.k.a) {
                    val tmp13_value = ContentStateSetter(textState, 14)
                    composer.e0(tmp13_value)
                    tmp12_subject = tmp13_value
                }
                composer.p(false)
                val onToggle = tmp12_subject as () -> Unit
                composer.T(-656642521)
                val primaryAction = primary as () -> Unit
                // Unlike the first two groups, this one rebuilds its handler when any of
                // g(primaryAction), i(context) or g(state) returns true, not only on the Y.k.a
                // match.
                val changed_1 = composer.g(primaryAction)
                val context = secondary as Context
                var cur = context
                val changed_2 = changed_1 or composer.i(cur)
                val summaryStateValue = state
                val changed_3 = changed_2 or composer.g(summaryStateValue)
                val value_2 = composer.H()
                var tmp18_subject = value_2
                if (changed_3 or (value_2 === Y.k.a)) {
                    // Codes 0 here and 1 below build two TextShareAction objects over the same
                    // function, state and context; only the last argument tells them apart.
                    val tmp19_value = TextShareAction(primaryAction, summaryStateValue, context, 0)
                    composer.e0(tmp19_value)
                    tmp18_subject = tmp19_value
                }
                composer.p(false)
                val onCopyFullSummary = tmp18_subject as () -> Unit
                composer.T(-656635947)
                val changed_4 = composer.g(primaryAction)
                var cur_1 = context
                val changed_5 = changed_4 or composer.i(cur_1)
                val summaryStateValue_2 = state
                val changed_6 = changed_5 or composer.g(summaryStateValue_2)
                val value_3 = composer.H()
                var tmp26_subject = value_3
                if (changed_6 or (value_3 === Y.k.a)) {
                    val tmp27_value = TextShareAction(primaryAction, summaryStateValue_2, context, 1)
                    composer.e0(tmp27_value)
                    tmp26_subject = tmp27_value
                }
                composer.p(false)
                val onCopyFullSummaryUnformatted = tmp26_subject as () -> Unit
                composer.T(-656625969)
                val changed_7 = composer.g(primaryAction)
                // The NoteHandler from tertiary joins primaryAction and context in this check,
                // matching the three inputs NoteDetailsActionLambda is built from.
                var cur_2 = tertiary as NoteHandler
                val changed_8 = changed_7 or composer.i(cur_2)
                var cur_3 = context
                val changed_9 = changed_8 or composer.i(cur_3)
                val value_4 = composer.H()
                var tmp34_subject = value_4
                if (changed_9 or (value_4 === Y.k.a)) {
                    val tmp35_value = NoteDetailsActionLambda(primaryAction, cur_2, context)
                    composer.e0(tmp35_value)
                    tmp34_subject = tmp35_value
                }
                composer.p(false)
                val onExportAudio = tmp34_subject as () -> Unit
                // The Boolean and the four callbacks are all passed by position, and the callbacks
                // share one function type, so swapping two of them would still compile; the order
                // must be kept.
                SummaryShareMenu(generateEnabled, onToggle, onCopyFullSummary, onCopyFullSummaryUnformatted, onExportAudio, composer, 48)
            }
            Unit
        }
        // Mirrors kind 0 with the transcript caption and setter codes 15 and 16. It uses one
        // TextShareAction with code 2 and a NoteExportLambda in place of NoteDetailsActionLambda,
        // and feeds TranscriptShareMenu, which takes one callback fewer.
        1 -> {
            val scope_1 = p1 as U.i0_2
            val composer_1 = p2 as Y.o_2
            val changed_10 = (p3 as Number).toInt()
            var dirty_1 = changed_10
            if (changed_10 and 0b0110 == 0) {
                dirty_1 = changed_10 or if (if (changed_10 and 0b1000 == 0) {
                    composer_1.g(scope_1)
                } else {
                    composer_1.i(scope_1)
                }) 4 else 2
            }
            if (dirty_1 and 0b1_0011 == 0b1_0010 && composer_1.x()) {
                composer_1.N()
            } else {
                val caption_1 = a.a_2.Y(R.string.share_transcript, composer_1)
                val modifier_1 = U.i0_2.b(scope_1)
                val icon_1 = "📝"
                composer_1.T(-656597273)
                val value_5 = composer_1.H()
                var tmp45_subject = value_5
                if (value_5 === Y.k.a) {
                    val tmp46_value = ContentStateSetter(textState, 15)
                    composer_1.e0(tmp46_value)
                    tmp45_subject = tmp46_value
                }
                composer_1.p(false)
                val onClick_1 = tmp45_subject as () -> Unit
                ShareMenuButton(modifier_1, icon_1, caption_1, null, false, onClick_1, composer_1, 196656, 24)
                // Same rule as kind 0: textState must hold a Boolean here or the cast throws.
                val transcriptionEnabled = textState.value as Boolean
                composer_1.T(-656583724)
                val value_6 = composer_1.H()
                var tmp49_subject = value_6
                if (value_6 === Y.k.a) {
                    val tmp50_value = ContentStateSetter(textState, 16)
                    composer_1.e0(tmp50_value)
                    tmp49_subject = tmp50_value
                }
                composer_1.p(false)
                val onToggle_1 = tmp49_subject as () -> Unit
                composer_1.T(-656580904)
                val primaryAction_1 = primary as () -> Unit
                val changed_11 = composer_1.g(primaryAction_1)
                val context_1 = secondary as Context
                var cur_4 = context_1
                val changed_12 = changed_11 or composer_1.i(cur_4)
                val summaryStateValue_4 = state
                val changed_13 = changed_12 or composer_1.g(summaryStateValue_4)
                val value_7 = composer_1.H()
                var tmp56_subject = value_7
                if (changed_13 or (value_7 === Y.k.a)) {
                    // TextShareAction kind 2 shares the transcript, not the summary.
                    val tmp57_value = TextShareAction(primaryAction_1, summaryStateValue_4, context_1, 2)
                    composer_1.e0(tmp57_value)
                    tmp56_subject = tmp57_value
                }
                composer_1.p(false)
                val onCopyTranscriptText = tmp56_subject as () -> Unit
                composer_1.T(-656573598)
                val changed_14 = composer_1.g(primaryAction_1)
                var cur_5 = tertiary as NoteHandler
                val changed_15 = changed_14 or composer_1.i(cur_5)
                var cur_6 = context_1
                val changed_16 = changed_15 or composer_1.i(cur_6)
                val value_8 = composer_1.H()
                var tmp64_subject = value_8
                if (changed_16 or (value_8 === Y.k.a)) {
                    // The three values checked just above are the same three captured by
                    // NoteExportLambda code 0.
                    val tmp65_value = NoteExportLambda(primaryAction_1, cur_5, context_1, 0)
                    composer_1.e0(tmp65_value)
                    tmp64_subject = tmp65_value
                }
                composer_1.p(false)
                val onExportAudio_1 = tmp64_subject as () -> Unit
                TranscriptShareMenu(transcriptionEnabled, onToggle_1, onCopyTranscriptText, onExportAudio_1, composer_1, 48)
            }
            Unit
        }
        else -> {
            // This branch takes a BoxScope rather than the scope type used by kinds 0 and 1. It
            // tests only bits 0 and 4 of p3: it skips when they read exactly 0b0001_0000 and x()
            // returns true.
            val scope_2 = p1 as BoxScope
            val composer_2 = p2 as Y.o_2
            val changed_17 = (p3 as Number).toInt()
            if (changed_17 and 0b0001_0001 == 0b0001_0000 && composer_2.x()) {
                composer_2.N()
            } else {
                val modifier_2 = androidx.compose.foundation.layout.c_2.c
                val f = 16f
                // The same 16f is used for all four sides.
                val contentPadding = C.S(f, f, f, f)
                val actionColors = C.k.g(12f)
                composer_2.T(2019386252)
                val tmp73_folders = primary as FolderState
                val changed_18 = composer_2.i(tmp73_folders)
                val folderViewModel_1 = secondary as Actions
                // folders and the view model are checked with i, and the one-argument function
                // with g. Any true result, or a Y.k.a match, rebuilds the FoldersActionLambda.
                val changed_19 = changed_18 or composer_2.i(folderViewModel_1) or composer_2.g(tertiary as (Any?) -> Any?)
                val value_9 = composer_2.H()
                var tmp72_subject = value_9
                if (changed_19 or (value_9 === Y.k.a)) {
                    val tmp75_tertiary = tertiary as (Any?) -> Any?
                    val tmp76_value = FoldersActionLambda(tmp73_folders, folderViewModel_1, tmp75_tertiary, state, textState, 1)
                    composer_2.e0(tmp76_value)
                    tmp72_subject = tmp76_value
                }
                composer_2.p(false)
                val actionColorInternalChange = tmp72_subject as (Any?) -> Any?
                y8.d_2.c(modifier_2, null, contentPadding, actionColors, null, null, false, actionColorInternalChange, composer_2, 24966, 234)
            }
            Unit
        }
    }
}
