/*
 * Jetpack Compose functions for a notes home screen, plus small helpers for task results,
 * rounding, sets and theme attributes. NotesRoute remembers a delete-confirmation flag, a
 * selected-note holder and a snackbar host state, then hands them to HomeScaffoldContent.
 * HomeContent takes holders of the same kinds, obtains a HomeViewModel keyed by note through
 * obtainViewModel, and shows the delete, note-action and FolderPicker dialogs whenever their
 * holders are set. Each composable records its inputs in a dirty bit mask, one 3-bit field per
 * parameter, and leaves out the drawing branch only when every field reads unchanged and
 * composer.x() returns true. Before returning, each stores a restart object carrying its own
 * arguments and the caller's changed value, not dirty, in the scope from composer.r().
 */
package notes

import actions.StateResetAction
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.widget.EditText
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.fenberen.R
import app.fenberen.notes.api.Folder
import callbacks.NoteActionClick
import com.google.android.gms.common.api.Status
import common.FolderPickerRestart
import common.PairRestart
import components.ButtonTextContent
import components.ConfirmButtonContent
import components.DismissButtonContent
import components.FlagContent
import components.TitleTextContent
import components.TopBarContent
import components.UploadingNoteActionsRestart
import dialogs.NoteActionsDialog
import factories.HomeViewModelInitializer
import home.ComposableSingletons
import home.FolderPickerRequest
import home.HomeContentRestart
import home.HomeEventsEffect
import home.HomeScaffoldContent
import home.HomeScreenRestart
import home.HomeUiState
import app.fenberen.home.HomeViewModel
import home.MoveNoteAction
import home.NoteListContent
import home.NoteListRestart
import home.NoteSelection
import app.fenberen.home.PullToRefreshContent
import home.SelectedNoteAction
import home.SnackbarMessageEffect
import home.UploadingNote
import home.UploadingNoteClick
import home.UploadingNoteContent
import kotlin.math.max
import kotlin.math.pow
import navigation.BackButtonContent
import progress.ProgressMessage
import screens.ScreenLayoutRestart
import screens.TextActionRestart

/**
 * Settles task.a from a Status with exactly one call per invocation. A non-positive status.q
 * counts as success and forwards successResult through F. Any positive q builds an exception and
 * forwards it through E.
 */
fun handleStatusResult(
    status: Status,
    successResult: Any?,
    task: W4.d_2,
) {
    val typedTask = task.a

    if (status.q <= 0) {
        typedTask.F(successResult)
        return
    }

    // The exception builder depends on whether status.s is set: a non-null s goes to y4.j_2 and a
    // null s goes to y4.d_2. Both receive the whole status, not just s.
    val exception: Exception =
        if (status.s != null) {
            y4.j_2(status)
        } else {
            y4.d_2(status)
        }

    typedTask.E(exception)
}

/**
 * Rounds half-up to one decimal place by hand and returns the Float's own string form. NaN and
 * both infinities return fixed strings before any arithmetic, so the scaling and Int conversion
 * below never see them.
 */
fun roundToString(value: Float): String {
    if (value.isNaN()) {
        return "NaN"
    }
    if (value.isInfinite()) {
        return if (value < 0) "-Infinity" else "Infinity"
    }
    // decimals is always 1 here, so factor is 10 and the last line always takes the
    // result.toString() branch.
    val decimals = max(1, 0)
    val factor = 10.0.pow(decimals.toDouble()).toFloat()
    val scaled = value * factor
    // toInt truncates toward zero, and the half-up test then looks at the signed remainder.
    // Example: 1.26 scales to 12.6, whole 12, frac 0.6, rounded 13, result 1.3. -1.26 scales to
    // -12.6, whole -12, frac -0.6, rounded stays -12, result -1.2.
    val whole = scaled.toInt()
    val frac = scaled - whole.toFloat()
    val rounded = if (frac >= 0.5f) whole + 1 else whole
    // rounded is an Int and factor a Float, so the division is done in Float: 13 / 10f gives 1.3f,
    // printed as "1.3".
    val result = rounded / factor
    return if (decimals > 0) result.toString() else result.toInt().toString()
}

/**
 * Returns the ViewModel found through a ViewModelProvider over owner's ViewModelStore. The factory
 * is chosen in this order: the explicit factory with the given extras; else the owner's default
 * factory with the given extras; else x2.b_2.a with v2.a_2.b. The lookup key is key when it is
 * given, and otherwise a default key built from the class's canonical name.
 */
fun obtainViewModel(
    modelClass: kotlin.jvm.internal.e_2,
    owner: ViewModelStoreOwner,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: v2.c_2,
    composer: Y.o_2,
): ViewModel {
    composer.U(1673618944)
    val resolvedFactory: ViewModelProvider
    if (factory != null) {
        val viewModelStore = owner.viewModelStore
        // With an explicit factory, the caller's extras are used as given. HomeContent passes the
        // owner's default creation extras, or v2.a_2.b when the owner does not implement
        // HasDefaultViewModelProviderFactory.
        resolvedFactory = ViewModelProvider(viewModelStore, factory, extras)
    } else {
        val hasDefaults = owner is HasDefaultViewModelProviderFactory
        if (hasDefaults) {
            val viewModelStore = owner.viewModelStore
            val defaultFactory = (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            resolvedFactory = ViewModelProvider(viewModelStore, defaultFactory, extras)
        } else {
            // This branch runs only when hasDefaults is false, so both inner conditions take their
            // else arms. The factory becomes x2.b_2.a and the extras become v2.a_2.b; the extras
            // parameter does not reach the provider here.
            val defaultFactory =
                if (hasDefaults) {
                    (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                } else {
                    x2.b_2.a
                }
            val defaultExtras =
                if (hasDefaults) {
                    (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
                } else {
                    v2.a_2.b
                }
            resolvedFactory = ViewModelProvider(owner.viewModelStore, defaultFactory, defaultExtras)
        }
    }

    val impl = resolvedFactory.a
    val viewModel =
        if (key != null) {
            impl.T(modelClass, key)
        } else {
            // j3.z_2.k must yield a name for modelClass. A null result makes requireNotNull throw
            // IllegalArgumentException with the message shown.
            val canonicalName =
                requireNotNull(j3.z_2.k(modelClass)) { "Local and anonymous classes can not be ViewModels" }
            // With a null key, the class name builds the default key. For HomeViewModel this gives
            // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.fenberen.home.HomeViewModel".
            impl.T(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
        }
    composer.p(false)
    return viewModel
}

fun ActionButton(
    text: String,
    onClick: () -> Unit,
    composer: Y.o_2,
    changed: Int,
) {
    val rowScope = C.Z_2.a
    composer.V(-1702725639)
    // A field the caller already filled (nonzero under mask 6, 0x30 or 0x180) is taken from
    // changed as it is. Only empty fields are compared here. For the three fields, the values
    // 2/16/128 mean unchanged and 4/32/256 mean changed.
    var dirty =
        if ((changed and 6) == 0) {
            (if (composer.g(rowScope)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(text)) 32 else 16)
    }
    val dirty2 = if ((changed and 0x180) == 0) dirty or (if (composer.i(onClick)) 256 else 128) else dirty
    // 0x93 keeps bit 0 and the unchanged bits 2, 16 and 128. The result equals 146 (2+16+128) only
    // when all three inputs read unchanged. Example: a new text sets 32 instead of 16, so bit 16
    // is missing, the masked value is 130, and the button is drawn.
    if ((dirty2 and 0x93) == 146 && composer.x()) {
        composer.N()
    } else {
        val modifier = androidx.compose.foundation.layout.c_2.c(C.Z_2.a(k0.o_2.a), 56f)
        val colorSchemeLocal = U.M_2.a
        val colors =
            U.C_2.a(
                (composer.k(colorSchemeLocal) as U.K_2).I,
                (composer.k(colorSchemeLocal) as U.K_2).q,
                composer,
                12,
            )
        // ((dirty2 shr 6) and 0xe) moves onClick's field from 0x380 down to the first field,
        // matching onClick's place as the first argument. The constant 0x30000000 is added as is.
        U.P1_2.b(
            onClick,
            modifier,
            false,
            J.e_2.a(16f),
            colors,
            null,
            null,
            null,
            g0.j_2.d(-1966291991, ButtonTextContent(text, 2), composer),
            composer,
            ((dirty2 shr 6) and 0xe) or 0x30000000,
            484,
        )
    }
    // The restart keeps the caller's changed, not dirty. NotesTopBar builds the same
    // TextActionRestart class with 0 as the last argument; this function uses 1.
    val scope = composer.r()
    if (scope != null) {
        scope.d = TextActionRestart(text, onClick, changed, 1)
    }
}

/**
 * Has two exclusive outcomes. When hasActions is true, it passes a ProgressMessage for note
 * creation to io.sentry.util.g_2.a, adds an error text only when actionsEnabled is also true, and
 * returns early. Otherwise it builds a box containing a column of NotesTopBar plus content, and
 * places U.P1_2.i for snackbarHostState in the box after the column, aligned with k0.c_2.x.
 */
fun NotesScaffold(
    title: String,
    hasActions: Boolean,
    actionsEnabled: Boolean,
    snackbarHostState: U.n2_2,
    navigateBack: () -> Unit,
    content: g0.d_2,
    composer: Y.o_2,
    changed: Int,
) {
    composer.V(-1585059047)
    var dirty =
        if ((changed and 6) == 0) {
            (if (composer.g(title)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(hasActions)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(actionsEnabled)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.g(snackbarHostState)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.i(navigateBack)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.i(content)) 131072 else 65536)
    }
    // 0x12493 keeps bit 0 and the unchanged bits of the six fields: 2, 16, 128, 1024, 8192 and
    // 65536, which sum to 74898. The layout is skipped only when all six inputs read unchanged.
    if ((0x12493 and dirty) == 74898 && composer.x()) {
        composer.N()
    } else {
        composer.T(1159071046)
        // The early-return path closes with composer.p(false) twice and registers its own
        // ScreenLayoutRestart, because the shared code after the else block is never reached from
        // here. That restart takes 0 as its last argument; the normal path passes 1.
        if (hasActions) {
            val progressMessage =
                ProgressMessage(j3.z_2.o(a.a_2.Y(R.string.note_creation_in_progress_text, composer)))
            composer.T(1159077896)
            // errorMessage stays null unless actionsEnabled is true, so the same call covers both
            // the progress-only case and the progress-with-error case.
            val errorMessage =
                if (actionsEnabled) a.a_2.Y(R.string.failed_to_create_note_error_message, composer) else null
            composer.p(false)
            io.sentry.util.g_2.a(progressMessage, errorMessage, composer, 8, 0)
            composer.p(false)
            val scope = composer.r()
            if (scope != null) {
                scope.d =
                    ScreenLayoutRestart(
                        title, hasActions, actionsEnabled, snackbarHostState, navigateBack, content, changed, 0)
            }
            return
        }
        composer.p(false)

        val modifierCompanion = k0.o_2.a
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        val boxModifier =
            k0.a_2.b(k0.a_2.b(k0.a_2.b(fillMaxSize, C.l0_2(3, 2)), C.l0_2(3, 1)), C.l0_2(3, 0))
        val boxPolicy = C.p_2.d(k0.c_2.q, false)
        // boxHash is read from composer.P before composer.X(), and that earlier value is what gets
        // compared and written after the node is set up.
        val boxHash = composer.P
        val boxLocals = composer.m()
        val boxMaterialized = k0.a_2.d(composer, boxModifier)
        val nodeConstructor = I0.i_2.b
        // Node setup follows a fixed order here, for the column below, and for the rows in
        // NoteActionButtons and UploadingNoteActions. First composer.X(). Then
        // composer.l(nodeConstructor) when composer.O is true, or composer.h0() otherwise. Then
        // measure policy and locals. Then the key hash, written only when O is true or the stored
        // value differs. Finally the materialized modifier.
        composer.X()
        if (composer.O) {
            composer.l(nodeConstructor)
        } else {
            composer.h0()
        }
        val setMeasurePolicy = I0.i_2.e
        Y.b_2.w(setMeasurePolicy, composer, boxPolicy)
        val setLocals = I0.i_2.d
        Y.b_2.w(setLocals, composer, boxLocals)
        val setCompositeKeyHash = I0.i_2.f
        if (composer.O || composer.H() != boxHash) {
            n.d_2.r(boxHash, composer, boxHash, setCompositeKeyHash)
        }
        val setModifier = I0.i_2.c
        Y.b_2.w(setModifier, composer, boxMaterialized)
        val boxScope = androidx.compose.foundation.layout.a_2.a

        val columnPolicy = C.t_2.a(C.k.c, k0.c_2.C, composer, 0)
        val columnHash = composer.P
        val columnLocals = composer.m()
        val columnMaterialized = k0.a_2.d(composer, fillMaxSize)
        composer.X()
        if (composer.O) {
            composer.l(nodeConstructor)
        } else {
            composer.h0()
        }
        Y.b_2.w(setMeasurePolicy, composer, columnPolicy)
        Y.b_2.w(setLocals, composer, columnLocals)
        if (composer.O || composer.H() != columnHash) {
            n.d_2.r(columnHash, composer, columnHash, setCompositeKeyHash)
        }
        Y.b_2.w(setModifier, composer, columnMaterialized)
        val columnScope = C.w_2.a
        // Shifting dirty right by 9 realigns two fields at once. navigateBack's field (0xe000)
        // lands on 0x70, NotesTopBar's second argument. snackbarHostState's field (0x1c00) lands
        // on 0xe, the first argument of U.P1_2.i. title's field (0xe) is already in place and is
        // masked directly.
        val shifted = dirty shr 9
        NotesTopBar(title, navigateBack, composer, (dirty and 0xe) or (shifted and 0x70))
        // content receives the column scope C.w_2.a. Its own field moves from 0x70000 down by 12
        // to 0x70, and 6 fills the first field. The value 6 is the one that the (changed and 6) ==
        // 0 tests in this file treat as already set.
        content.invoke(columnScope, composer, ((dirty shr 12) and 0x70) or 6)
        // This closes the column, and the composer.p(true) after the snackbar closes the box. The
        // snackbar host is therefore a child of the box that follows the column.
        composer.p(true)

        U.P1_2.i(snackbarHostState, boxScope.a(modifierCompanion, k0.c_2.x), null, composer, shifted and 0xe, 4)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d =
            ScreenLayoutRestart(title, hasActions, actionsEnabled, snackbarHostState, navigateBack, content, changed, 1)
    }
}

/**
 * Draws a bar through U.x_2.b, with TitleTextContent(title) in the first slot and
 * BackButtonContent wired to navigateBack in the fourth. Colors come from the scheme's J and q
 * entries. The bar is skipped when both fields read unchanged, i.e. dirty2 masked by 0x13 equals
 * 18 (2 + 16).
 */
fun NotesTopBar(
    title: String,
    navigateBack: () -> Unit,
    composer: Y.o_2,
    changed: Int,
) {
    composer.V(-1818060384)
    val dirty =
        if ((changed and 6) == 0) {
            (if (composer.g(title)) 4 else 2) or changed
        } else {
            changed
        }
    val dirty2 = if ((changed and 0x30) == 0) dirty or (if (composer.i(navigateBack)) 32 else 16) else dirty
    if ((dirty2 and 0x13) == 18 && composer.x()) {
        composer.N()
    } else {
        val colorSchemeLocal = U.M_2.a
        val colors: U.Y2_2 =
            U.Z2_2.b(
                (composer.k(colorSchemeLocal) as U.K_2).J,
                0L,
                (composer.k(colorSchemeLocal) as U.K_2).q,
                composer,
                22,
            )
        U.x_2.b(
            g0.j_2.d(-293575332, TitleTextContent(title, 5), composer),
            null,
            null,
            g0.j_2.d(-980877999, BackButtonContent(4, navigateBack), composer),
            0.0f,
            null,
            colors,
            null,
            composer,
            3078,
            182,
        )
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = TextActionRestart(title, navigateBack, changed, 0)
    }
}

/**
 * Shows a dialog through U.P1_2.a. Its confirm content, dismiss content and FlagContent all share
 * one remembered flag, isCreatingFolder, so all three see the same value. Unlike most functions
 * here, it compares folders and onCreateFolderClick on every call and never compares
 * onSelectFolder. That field comes only from changed, and the skip test needs bit 128 set, which
 * HomeContent's changed of 384 (128 + 256) provides.
 */
fun FolderPicker(
    folders: FolderPickerRequest,
    onCreateFolderClick: D7.d_2,
    onSelectFolder: () -> Unit,
    composer: Y.o_2,
    changed: Int,
) {
    composer.V(723913150)
    val dirty =
        changed or (if (composer.g(folders)) 4 else 2) or (if (composer.i(onCreateFolderClick)) 32 else 16)
    if ((dirty and 0x93) == 146 && composer.x()) {
        composer.N()
    } else {
        composer.T(-1492916180)
        // Both remembered values are created only when composer.H() returns the sentinel Y.k.a.
        // Nothing here rebuilds them when the inputs change, so the confirm content keeps the same
        // flag and the same Y.b_2.l value across calls.
        var creatingValue = composer.H()
        val empty = Y.k.a
        if (creatingValue == empty) {
            creatingValue = Y.b_2.s(false)
            composer.e0(creatingValue)
        }
        val isCreatingFolder = creatingValue as Y.Y_2
        composer.p(false)
        var scopeValue = composer.H()
        if (scopeValue == empty) {
            scopeValue = Y.b_2.l(composer)
            composer.e0(scopeValue)
        }
        val coroutineScope = scopeValue as O7.B_2
        // onSelectFolder is passed both as the first argument of U.P1_2.a and inside
        // DismissButtonContent. In HomeContent it is a StateResetAction on folderPickerRequest.
        U.P1_2.a(
            onSelectFolder,
            g0.j_2.d(357272582, ConfirmButtonContent(onCreateFolderClick, coroutineScope, isCreatingFolder, folders), composer),
            null,
            g0.j_2.d(201292040, DismissButtonContent(onSelectFolder, isCreatingFolder, 1), composer),
            ComposableSingletons.dialogIcon,
            g0.j_2.d(-32678773, FlagContent(isCreatingFolder, 16), composer),
            null,
            0L,
            0L,
            0L,
            0L,
            0.0f,
            null,
            composer,
            1772598,
            16276,
        )
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = FolderPickerRestart(changed, 21, folders, onCreateFolderClick, onSelectFolder)
    }
}

/**
 * Top-level home screen built on U.V1_2.a. It remembers three holders: showDeleteConfirmation
 * starting at false, noteToMove starting at null, and a U.n2_2 snackbar host state. It hands them,
 * together with every navigation callback, to HomeScaffoldContent. All inputs are compared on each
 * call, because changed is only OR-ed in and never spares a comparison.
 */
fun NotesRoute(
    navigateToNoteDetails: D7.b_2,
    navigateToSettings: () -> Unit,
    navigateToRecordAudio: () -> Unit,
    navigateToUploadFile: () -> Unit,
    navigateToContactUs: D7.d_2,
    navigateToUploading: D7.b_2,
    navigateToCreateUrlNote: () -> Unit,
    navigateToCreateTextNote: () -> Unit,
    navigateToFolders: D7.b_2,
    navigateToAllNotes: () -> Unit,
    navigateToMoveNotes: D7.b_2,
    note: String?,
    composer: Y.o_2,
    changed: Int,
) {
    composer.V(-478228315)
    val dirty1 = changed or (if (composer.i(navigateToNoteDetails)) 4 else 2)
    val dirty =
        dirty1 or
            (if (composer.i(navigateToSettings)) 32 else 16) or
            (if (composer.i(navigateToRecordAudio)) 256 else 128) or
            (if (composer.i(navigateToUploadFile)) 2048 else 1024) or
            (if (composer.i(navigateToContactUs)) 16384 else 8192) or
            (if (composer.i(navigateToUploading)) 131072 else 65536) or
            (if (composer.i(navigateToCreateUrlNote)) 1048576 else 524288) or
            (if (composer.i(navigateToCreateTextNote)) 8388608 else 4194304) or
            (if (composer.i(navigateToFolders)) 67108864 else 33554432) or
            (if (composer.i(navigateToAllNotes)) 536870912 else 268435456)
    val dirtyHigh = (if (!composer.i(navigateToMoveNotes)) 2 else 4) or (if (composer.g(note)) 32 else 16)

    // 306783378 is 0x12492492, the unchanged bit of each of the ten fields in dirty. dirtyHigh
    // holds navigateToMoveNotes and note, and must equal 18 (2 + 16). A single changed callback,
    // for example navigateToSettings giving 32 instead of 16, makes the body run.
    if ((dirty and 0x12492493) == 306783378 && (dirtyHigh and 0x13) == 18 && composer.x()) {
        composer.N()
    } else {
        val appBarState: U.b3_2 = U.x_2.e(composer)
        // One scroll behavior built from appBarState is used in two places. Its s field, cast to
        // U.G1_2, goes into the nested-scroll modifier of the scaffold, and the behavior itself
        // goes to TopBarContent.
        val scrollBehavior = v6.B_2(appBarState)
        composer.T(-160069137)
        // These holders are created only when the slot holds Y.k.a, and they have no inputs, so
        // they are not rebuilt when callbacks change. showDeleteConfirmation is shared by
        // FlagContent and HomeScaffoldContent, and snackbarHostState is shared by v.J_2 and
        // HomeScaffoldContent.
        var confirmationValue = composer.H()
        val empty = Y.k.a
        if (confirmationValue == empty) {
            confirmationValue = Y.b_2.s(false)
            composer.e0(confirmationValue)
        }
        val showDeleteConfirmation = confirmationValue as Y.Y_2
        composer.p(false)

        composer.T(-160066713)
        var noteValue = composer.H()
        if (noteValue == empty) {
            noteValue = Y.b_2.s(null)
            composer.e0(noteValue)
        }
        val noteToMove = noteValue as Y.Y_2
        composer.p(false)

        composer.T(-160062963)
        var hostValue = composer.H()
        if (hostValue == empty) {
            hostValue = U.n2_2()
            composer.e0(hostValue)
        }
        val snackbarHostState = hostValue as U.n2_2
        composer.p(false)

        U.V1_2.a(
            androidx.compose.ui.input.nestedscroll.a_2.a(
                androidx.compose.foundation.layout.c_2.c, scrollBehavior.s as U.G1_2, null),
            g0.j_2.d(76688737, TopBarContent(scrollBehavior, navigateToSettings, 1), composer),
            null,
            g0.j_2.d(-1918613985, v.J_2(1, snackbarHostState), composer),
            g0.j_2.d(-768781698, FlagContent(showDeleteConfirmation, 17), composer),
            2,
            0L,
            0L,
            null,
            g0.j_2.d(
                -395773770,
                HomeScaffoldContent(
                    navigateToNoteDetails,
                    navigateToRecordAudio,
                    navigateToUploadFile,
                    navigateToContactUs,
                    navigateToUploading,
                    navigateToCreateUrlNote,
                    navigateToCreateTextNote,
                    navigateToFolders,
                    note,
                    navigateToAllNotes,
                    navigateToMoveNotes,
                    showDeleteConfirmation,
                    noteToMove,
                    snackbarHostState,
                ),
                composer,
            ),
            composer,
            805334064,
            452,
        )
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d =
            HomeScreenRestart(
                navigateToNoteDetails,
                navigateToSettings,
                navigateToRecordAudio,
                navigateToUploadFile,
                navigateToContactUs,
                navigateToUploading,
                navigateToCreateUrlNote,
                navigateToCreateTextNote,
                navigateToFolders,
                navigateToAllNotes,
                navigateToMoveNotes,
                note,
                changed,
            )
    }
}

/**
 * Lays out a row of two ActionButtons labeled with R.string.all_notes_folder_name and
 * R.string.move_buttons_button_text. The row uses 12f spacing, and 16f is the last padding value
 * given to its modifier.
 */
fun NoteActionButtons(
    onAllNotesClick: () -> Unit,
    onMoveClick: () -> Unit,
    composer: Y.o_2,
    changed: Int,
) {
    composer.V(907221735)
    var dirty =
        if ((changed and 6) == 0) {
            (if (composer.i(onAllNotesClick)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(onMoveClick)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.N()
    } else {
        val rowModifier =
            androidx.compose.foundation.layout.b_2.j(
                androidx.compose.foundation.layout.c_2.a, 0.0f, 0.0f, 0.0f, 16f, 7)
        val rowPolicy = C.W_2.a(C.k.g(12f), k0.c_2.z, composer, 6)
        val rowHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = k0.a_2.d(composer, rowModifier)
        val nodeConstructor = I0.i_2.b
        composer.X()
        if (composer.O) {
            composer.l(nodeConstructor)
        } else {
            composer.h0()
        }
        Y.b_2.w(I0.i_2.e, composer, rowPolicy)
        Y.b_2.w(I0.i_2.d, composer, rowLocals)
        val setCompositeKeyHash = I0.i_2.f
        if (composer.O || composer.H() != rowHash) {
            n.d_2.r(rowHash, composer, rowHash, setCompositeKeyHash)
        }
        Y.b_2.w(I0.i_2.c, composer, rowMaterialized)
        // Each button's onClick field is moved into ActionButton's third field (0x380):
        // onAllNotesClick sits at 0xe and moves up 6, while onMoveClick sits at 0x70 and moves up
        // 3. The text field is left empty because the label is looked up fresh, so ActionButton
        // compares it. The 6 marks the row-scope field as set.
        ActionButton(
            a.a_2.Y(R.string.all_notes_folder_name, composer), onAllNotesClick, composer, ((dirty shl 6) and 0x380) or 6)
        ActionButton(
            a.a_2.Y(R.string.move_buttons_button_text, composer), onMoveClick, composer, ((dirty shl 3) and 0x380) or 6)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        // UploadingNoteSection builds the same PairRestart class; the second argument, 13 here and
        // 14 there, differs.
        scope.d = PairRestart(changed, 13, onAllNotesClick, onMoveClick)
    }
}

/**
 * With no uploading note, shows R.string.no_notes_screen_message in a full-size box, using
 * G4.a_2.n0(16) as fontSize. With a note, draws a U.P1_2.c surface made clickable across the
 * width, holding UploadingNoteContent(uploadingNote, 0). The two branches open different
 * composer.T groups.
 */
fun UploadingNoteSection(
    uploadingNote: UploadingNote?,
    onOpen: D7.b_2,
    composer: Y.o_2,
    changed: Int,
) {
    composer.V(-185148466)
    var dirty =
        if ((changed and 6) == 0) {
            changed or (if (composer.g(uploadingNote)) 4 else 2)
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(onOpen)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.N()
    } else {
        if (uploadingNote == null) {
            composer.T(-378983190)
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val boxPolicy = C.p_2.d(k0.c_2.u, false)
            val boxHash = composer.P
            val boxLocals = composer.m()
            val boxMaterialized = k0.a_2.d(composer, fillMaxSize)
            val nodeConstructor = I0.i_2.b
            composer.X()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.h0()
            }
            Y.b_2.w(I0.i_2.e, composer, boxPolicy)
            Y.b_2.w(I0.i_2.d, composer, boxLocals)
            val setCompositeKeyHash = I0.i_2.f
            if (composer.O || composer.H() != boxHash) {
                n.d_2.r(boxHash, composer, boxHash, setCompositeKeyHash)
            }
            Y.b_2.w(I0.i_2.c, composer, boxMaterialized)
            val message = a.a_2.Y(R.string.no_notes_screen_message, composer)
            val fontSize = G4.a_2.n0(16)
            U.T2_2.b(
                message, null, r0.n_2.c, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 3456, 0, 131058)
            composer.p(true)
            // The empty-state branch closes the box with composer.p(true) and then its own T group
            // with composer.p(false).
            composer.p(false)
        } else {
            composer.T(-378627093)
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
            composer.T(264882704)
            // The click handler is rebuilt when onOpen reads changed (32 in 0x70) or uploadingNote
            // reads changed (4 in 0xe). Otherwise the stored UploadingNoteClick, built with
            // variant 0, is reused.
            val inputsChanged = ((dirty and 0x70) == 32) or ((dirty and 0xe) == 4)
            var clickValue = composer.H()
            if (inputsChanged || clickValue == Y.k.a) {
                clickValue = UploadingNoteClick(onOpen, uploadingNote, 0)
                composer.e0(clickValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = clickValue as () -> Unit
            composer.p(false)
            U.P1_2.c(
                androidx.compose.foundation.a_2.d(null, fillMaxWidth, onClick, 7),
                J.e_2.a(16f),
                U.P1_2.k((composer.k(U.M_2.a) as U.K_2).I, composer),
                null,
                g0.j_2.d(-757645832, UploadingNoteContent(uploadingNote, 0), composer),
                composer,
                196608,
                24,
            )
            composer.p(false)
        }
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = PairRestart(changed, 14, uploadingNote, onOpen)
    }
}

/**
 * Draws a row of two buttons, both with corner size 8f. The primary button's click runs
 * NoteActionClick(23, uploadingNote, onPrimaryAction), and its label is
 * UploadingNoteContent(uploadingNote, 1). The secondary button calls onSecondaryAction directly
 * and shows ComposableSingletons.dismissButtonContent. Colors come from the scheme's q/p and H/q
 * entries.
 */
fun UploadingNoteActions(
    uploadingNote: UploadingNote,
    onSecondaryAction: () -> Unit,
    onPrimaryAction: () -> Unit,
    viewModel: HomeViewModel,
    composer: Y.o_2,
    changed: Int,
) {
    composer.V(1756843648)
    var dirty =
        if ((changed and 6) == 0) {
            (if (composer.g(uploadingNote)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(onSecondaryAction)) 32 else 16)
    }
    val dirty2 = if ((changed and 0x180) == 0) dirty or (if (composer.i(onPrimaryAction)) 256 else 128) else dirty
    if ((dirty2 and 0x93) == 146 && composer.x()) {
        composer.N()
    } else {
        val rowModifier =
            androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.a, 0.0f, 16f, 1)
        val rowPolicy = C.W_2.a(C.k.g(12f), k0.c_2.z, composer, 6)
        val rowHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = k0.a_2.d(composer, rowModifier)
        val nodeConstructor = I0.i_2.b
        composer.X()
        if (composer.O) {
            composer.l(nodeConstructor)
        } else {
            composer.h0()
        }
        Y.b_2.w(I0.i_2.e, composer, rowPolicy)
        Y.b_2.w(I0.i_2.d, composer, rowLocals)
        val setCompositeKeyHash = I0.i_2.f
        if (composer.O || composer.H() != rowHash) {
            n.d_2.r(rowHash, composer, rowHash, setCompositeKeyHash)
        }
        Y.b_2.w(I0.i_2.c, composer, rowMaterialized)
        val colorSchemeLocal = U.M_2.a
        val primaryColors =
            U.C_2.a(
                (composer.k(colorSchemeLocal) as U.K_2).q,
                (composer.k(colorSchemeLocal) as U.K_2).p,
                composer,
                12,
            )
        val cornerRadius = 8f
        val shape = J.e_2.a(cornerRadius)
        composer.T(1544859207)
        // The primary click is rebuilt when uploadingNote reads changed (4 in 0xe) or
        // onPrimaryAction does (256 in 0x380). Otherwise the stored handler is reused.
        val inputsChanged = ((dirty2 and 0xe) == 4) or ((dirty2 and 0x380) == 256)
        var clickValue = composer.H()
        if (inputsChanged || clickValue == Y.k.a) {
            clickValue = NoteActionClick(23, uploadingNote, onPrimaryAction)
            composer.e0(clickValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = clickValue as () -> Unit
        composer.p(false)
        U.P1_2.b(
            onClick,
            null,
            false,
            shape,
            primaryColors,
            null,
            null,
            null,
            g0.j_2.d(1056937684, UploadingNoteContent(uploadingNote, 1), composer),
            composer,
            805306368,
            486,
        )
        val secondaryColors =
            U.C_2.d(
                (composer.k(colorSchemeLocal) as U.K_2).H,
                (composer.k(colorSchemeLocal) as U.K_2).q,
                composer,
                12,
            )
        // ((dirty2 shr 3) and 0xe) moves onSecondaryAction's field from 0x70 into the first field
        // of U.P1_2.j, where it is the first argument.
        U.P1_2.j(
            onSecondaryAction,
            null,
            false,
            J.e_2.a(cornerRadius),
            secondaryColors,
            null,
            ComposableSingletons.dismissButtonContent,
            composer,
            ((dirty2 shr 3) and 0xe) or 0x30000000,
            486,
        )
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = UploadingNoteActionsRestart(uploadingNote, onSecondaryAction, onPrimaryAction, viewModel, changed)
    }
}

/**
 * Wires the screen to a HomeViewModel and drives three optional dialogs. It reads uiState through
 * Y.b_2.k, passes events and snackbar blocks to Y.b_2.f, and calls W.h_2.a with isRefreshing and
 * viewModel::refreshNotes. The dialogs follow showDeleteConfirmation (Boolean), noteToMove
 * (NoteSelection?) and the locally remembered folderPickerRequest (FolderPickerRequest?). Each
 * dialog's dismiss resets its own holder through StateResetAction. The first ten parameters fill
 * changed/dirty, and the last five fill changed1/dirtyHigh2.
 */
fun HomeContent(
    modifier: k0.r_2,
    navigateToNoteDetails: D7.b_2,
    navigateToRecordAudio: () -> Unit,
    navigateToUploadFile: () -> Unit,
    navigateToContactUs: D7.d_2,
    navigateToUploading: D7.b_2,
    navigateToCreateUrlNote: () -> Unit,
    navigateToCreateTextNote: () -> Unit,
    onAllNotesClick: () -> Unit,
    onMoveNotesClick: () -> Unit,
    navigateToFolders: D7.b_2,
    showDeleteConfirmation: Y.Y_2,
    noteToMove: Y.Y_2,
    snackbarHostState: U.n2_2,
    note: String?,
    composer: Y.o_2,
    changed: Int,
    changed1: Int,
) {
    composer.V(-1970509569)
    var dirty =
        if ((changed and 6) == 0) {
            (if (composer.g(modifier)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(navigateToNoteDetails)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(navigateToRecordAudio)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.i(navigateToUploadFile)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.i(navigateToContactUs)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.i(navigateToUploading)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.i(navigateToCreateUrlNote)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.i(navigateToCreateTextNote)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.i(onAllNotesClick)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.i(onMoveNotesClick)) 536870912 else 268435456)
    }
    var dirtyHigh =
        if ((changed1 and 6) == 0) {
            changed1 or (if (composer.i(navigateToFolders)) 4 else 2)
        } else {
            changed1
        }
    if ((changed1 and 0x30) == 0) {
        dirtyHigh = dirtyHigh or (if (composer.g(showDeleteConfirmation)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirtyHigh = dirtyHigh or (if (composer.g(noteToMove)) 256 else 128)
    }
    if ((changed1 and 0xc00) == 0) {
        dirtyHigh = dirtyHigh or (if (composer.g(snackbarHostState)) 2048 else 1024)
    }
    val dirtyHigh2 =
        if ((changed1 and 0x6000) == 0) dirtyHigh or (if (composer.g(note)) 16384 else 8192) else dirtyHigh

    // 9362 is 2 + 16 + 128 + 1024 + 8192, the unchanged bits of the five fields in the second
    // mask. Together with 306783378 for the first mask, the body is skipped only when all fifteen
    // inputs read unchanged.
    if ((dirty and 0x12492493) == 306783378 && (dirtyHigh2 and 0x2493) == 9362 && composer.x()) {
        composer.N()
    } else {
        composer.T(-1752047966)
        // The initializer depends only on note. It is rebuilt when note's field reads 16384
        // (changed) within 0xe000 of dirtyHigh2, so a new note yields a HomeViewModelInitializer
        // for that note.
        val noteChanged = (dirtyHigh2 and 0xe000) == 16384
        var initializerValue = composer.H()
        val empty = Y.k.a
        if (noteChanged || initializerValue == empty) {
            initializerValue = HomeViewModelInitializer(note, 11)
            composer.e0(initializerValue)
        }
        val initializer = initializerValue as D7.b_2
        composer.p(false)

        composer.U(419377738)
        // A missing owner throws IllegalStateException here; there is no fallback.
        val owner =
            w2.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val modelClass = kotlin.jvm.internal.z_2.a(HomeViewModel::class.java)
        // The builder registers only HomeViewModel, with the note-specific initializer. Because
        // the result is passed as an explicit factory, obtainViewModel takes its first branch.
        // note becomes the lookup key; a null note falls back to the class-name default key.
        val factoryBuilder = j8.y_2(1)
        factoryBuilder.a(kotlin.jvm.internal.z_2.a(HomeViewModel::class.java), initializer)
        val resolvedViewModel =
            obtainViewModel(
                modelClass,
                owner,
                note,
                factoryBuilder.b(),
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else v2.a_2.b,
                composer,
            )
        composer.p(false)
        val viewModel = resolvedViewModel as HomeViewModel

        val uiState = Y.b_2.k(viewModel.uiState, composer)
        val pullToRefreshState: W.r_2 = W.h_2.d(composer)
        composer.T(-1752042564)
        var pickerValue = composer.H()
        if (pickerValue == empty) {
            pickerValue = Y.b_2.s(null)
            composer.e0(pickerValue)
        }
        val folderPickerRequest = pickerValue as Y.Y_2
        composer.p(false)

        val unit = p7.A_2.a
        composer.T(-1752039529)
        // The events block is rebuilt when the view model changes or any callback it captures
        // reads changed: navigateToRecordAudio (256 in 0x380), navigateToUploadFile (2048 in
        // 0x1c00), navigateToCreateUrlNote (1048576), navigateToCreateTextNote (8388608) or
        // onAllNotesClick (67108864). It is passed to Y.b_2.f with the constant key p7.A_2.a.
        val eventsChanged =
            composer.i(viewModel) or
                ((dirty and 0x1c00) == 2048) or
                ((dirty and 0x380) == 256) or
                ((0x380000 and dirty) == 1048576) or
                ((0x1c00000 and dirty) == 8388608) or
                ((0xe000000 and dirty) == 67108864)
        var eventsValue = composer.H()
        if (eventsChanged || eventsValue == empty) {
            eventsValue =
                HomeEventsEffect(
                    viewModel,
                    navigateToUploadFile,
                    navigateToRecordAudio,
                    navigateToCreateUrlNote,
                    navigateToCreateTextNote,
                    onAllNotesClick,
                    null,
                )
            composer.e0(eventsValue)
        }
        val eventsEffect = eventsValue as D7.d_2
        composer.p(false)
        Y.b_2.f(eventsEffect, composer, unit)

        // The state value must be a HomeUiState; it is cast to that type every time a field is
        // read.
        val snackbarMessage = (uiState.value as HomeUiState).snackbarMessage
        composer.T(-1752021815)
        // The snackbar block captures uiState, snackbarHostState (2048 in 0x1c00 of dirtyHigh2)
        // and viewModel, and is rebuilt when any of them changes. snackbarMessage, read just
        // before, is the key handed to Y.b_2.f.
        val messageChanged =
            composer.g(uiState) or ((dirtyHigh2 and 0x1c00) == 2048) or composer.i(viewModel)
        var messageValue = composer.H()
        if (messageChanged || messageValue == empty) {
            messageValue = SnackbarMessageEffect(uiState, snackbarHostState, viewModel, null)
            composer.e0(messageValue)
        }
        val messageEffect = messageValue as D7.d_2
        composer.p(false)
        Y.b_2.f(messageEffect, composer, snackbarMessage)

        val isRefreshing = (uiState.value as HomeUiState).isRefreshing
        composer.T(-1752014850)
        // The bound reference viewModel::refreshNotes is stored once per view model as a J7.e_2.
        // At the W.h_2.a call it is cast to () -> Unit, so refreshNotes must be callable with no
        // arguments.
        val refreshChanged = composer.i(viewModel)
        var refreshValue = composer.H()
        if (refreshChanged || refreshValue == empty) {
            val refreshReference = viewModel::refreshNotes
            composer.e0(refreshReference)
            refreshValue = refreshReference
        }
        val onRefresh = refreshValue as J7.e_2
        composer.p(false)
        @Suppress("UNCHECKED_CAST")
        W.h_2.a(
            isRefreshing,
            onRefresh as () -> Unit,
            androidx.compose.foundation.a_2.a(
                androidx.compose.foundation.layout.c_2.b(modifier.f(androidx.compose.foundation.layout.c_2.a), 1.0f),
                (composer.k(U.M_2.a) as U.K_2).J,
                r0.B_2.a,
            ),
            pullToRefreshState,
            null,
            null,
            g0.j_2.d(
                -1155736359,
                PullToRefreshContent(
                    onAllNotesClick,
                    onMoveNotesClick,
                    viewModel,
                    navigateToFolders,
                    navigateToNoteDetails,
                    navigateToUploading,
                    noteToMove,
                    uiState,
                    folderPickerRequest,
                ),
                composer,
            ),
            composer,
            1572864,
        )

        composer.T(-1751916232)
        // Group -1751916232 is opened and closed around the if in both cases. The holder must
        // contain a Boolean; any other value fails the cast.
        if (showDeleteConfirmation.value as Boolean) {
            composer.T(-1751913843)
            // confirmationBits == 32 means the holder itself changed. The dismiss action,
            // StateResetAction with 19, is rebuilt then. The confirm action, v.x0_2(8, ...), is
            // rebuilt then or when viewModel changes.
            val confirmationBits = dirtyHigh2 and 0x70
            val confirmationChanged = confirmationBits == 32
            var dismissValue = composer.H()
            if (confirmationChanged || dismissValue == empty) {
                dismissValue = StateResetAction(showDeleteConfirmation, 19)
                composer.e0(dismissValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onDismiss = dismissValue as () -> Unit
            composer.p(false)
            composer.T(-1751911412)
            val confirmChanged = (confirmationBits == 32) or composer.i(viewModel)
            var confirmValue = composer.H()
            if (confirmChanged || confirmValue == empty) {
                confirmValue = v.x0_2(8, showDeleteConfirmation, viewModel)
                composer.e0(confirmValue)
            }
            val onConfirm = confirmValue as D7.b_2
            composer.p(false)
            io.sentry.util.g_2.c(0, onConfirm, composer, onDismiss)
        }
        composer.p(false)

        composer.T(-1751905509)
        if (noteToMove.value != null) {
            // checkNotNull throws IllegalStateException if the selection has no noteId. A null
            // title is allowed and is passed on to NoteActionsDialog.
            val noteId = checkNotNull((noteToMove.value as NoteSelection?)?.noteId)
            val noteTitle = (noteToMove.value as NoteSelection?)?.title
            composer.T(-1751898483)
            val noteBits = dirtyHigh2 and 0x380
            val noteStateChanged = noteBits == 256
            var dismissValue = composer.H()
            if (noteStateChanged || dismissValue == empty) {
                dismissValue = StateResetAction(noteToMove, 20)
                composer.e0(dismissValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onDismiss = dismissValue as () -> Unit
            composer.p(false)
            composer.T(-1751895233)
            // The two SelectedNoteAction variants capture different targets. Variant 0 holds
            // viewModel and is rebuilt on a viewModel change. Variant 1 holds navigateToContactUs
            // and is rebuilt when its field reads 16384 in 0xe000 of dirty. Both are also rebuilt
            // on a new noteId or when the noteToMove holder reads changed (256 in 0x380).
            val viewModelActionChanged = (noteBits == 256) or composer.i(viewModel) or composer.g(noteId)
            var viewModelActionValue = composer.H()
            if (viewModelActionChanged || viewModelActionValue == empty) {
                viewModelActionValue = SelectedNoteAction(noteToMove, viewModel, noteId, 0)
                composer.e0(viewModelActionValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onViewModelAction = viewModelActionValue as () -> Unit
            composer.p(false)
            composer.T(-1751889715)
            val contactActionChanged =
                (noteBits == 256) or ((dirty and 0xe000) == 16384) or composer.g(noteId)
            var contactActionValue = composer.H()
            if (contactActionChanged || contactActionValue == empty) {
                contactActionValue = SelectedNoteAction(noteToMove, navigateToContactUs, noteId, 1)
                composer.e0(contactActionValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onContactAction = contactActionValue as () -> Unit
            composer.p(false)
            NoteActionsDialog(noteTitle, onDismiss, onViewModelAction, onContactAction, composer, 0)
        }
        composer.p(false)

        // The picker shows while folderPickerRequest holds a request. onMove is rebuilt only when
        // viewModel changes. onClose is never rebuilt, since folderPickerRequest is itself
        // remembered with no inputs. The 384 sets both bits of FolderPicker's third field, which
        // that function reads only from changed.
        val pickerRequest = folderPickerRequest.value as FolderPickerRequest?
        if (pickerRequest != null) {
            composer.T(-1421722283)
            val moveChanged = composer.i(viewModel)
            var moveValue = composer.H()
            if (moveChanged || moveValue == empty) {
                moveValue = MoveNoteAction(viewModel, folderPickerRequest, null)
                composer.e0(moveValue)
            }
            val onMove = moveValue as D7.d_2
            composer.p(false)
            composer.T(-1421717982)
            var closeValue = composer.H()
            if (closeValue == empty) {
                closeValue = StateResetAction(folderPickerRequest, 18)
                composer.e0(closeValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onClose = closeValue as () -> Unit
            composer.p(false)
            FolderPicker(pickerRequest, onMove, onClose, composer, 384)
        }
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d =
            HomeContentRestart(
                modifier,
                navigateToNoteDetails,
                navigateToRecordAudio,
                navigateToUploadFile,
                navigateToContactUs,
                navigateToUploading,
                navigateToCreateUrlNote,
                navigateToCreateTextNote,
                onAllNotesClick,
                onMoveNotesClick,
                navigateToFolders,
                showDeleteConfirmation,
                noteToMove,
                snackbarHostState,
                note,
                changed,
                changed1,
            )
    }
}

/**
 * Builds the list content as one NoteListContent object that captures every input, then hands it
 * to y8.d_2.b with a list state from E.A_2.a and 16f spacing. Ten inputs fill dirty, and
 * onRetryClick fills dirtyHigh. The body is skipped when dirty masked by 0x12492493 equals
 * 306783378 and dirtyHigh's low two bits equal 2.
 */
fun NoteList(
    notes: List<*>,
    onNoteClick: D7.b_2,
    onNoteMenuClick: D7.b_2,
    onFolderClick: D7.b_2,
    showFolders: Boolean,
    isLoading: Boolean,
    onAllNotesClick: () -> Unit,
    onUploadingClick: D7.b_2,
    uploadingNote: UploadingNote?,
    onMoveClick: D7.b_2,
    onRetryClick: () -> Unit,
    composer: Y.o_2,
    changed: Int,
    changed1: Int,
) {
    composer.V(-423875426)
    var dirty =
        if ((changed and 6) == 0) {
            (if (composer.i(notes)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.i(onNoteClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.i(onNoteMenuClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.i(onFolderClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(showFolders)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.h(isLoading)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.i(onAllNotesClick)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.i(onUploadingClick)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.g(uploadingNote)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.i(onMoveClick)) 536870912 else 268435456)
    }
    val dirtyHigh =
        if ((changed1 and 6) == 0) {
            changed1 or (if (composer.i(onRetryClick)) 4 else 2)
        } else {
            changed1
        }
    if ((dirty and 0x12492493) == 306783378 && (dirtyHigh and 3) == 2 && composer.x()) {
        composer.N()
    } else {
        val listState: E.x_2 = E.A_2.a(composer)
        val spacing: C.h_2 = C.k.g(16f)
        composer.T(-276866821)
        // The content is rebuilt when any input reads changed; notes is checked with
        // composer.i(notes) directly instead of through its field in dirty. Example: toggling
        // isLoading sets 131072 in 0x70000, so a new NoteListContent is stored.
        val contentChanged =
            composer.i(notes) or
                ((dirty and 0x380) == 256) or
                ((dirty and 0x70) == 32) or
                ((0x1c00000 and dirty) == 8388608) or
                ((dirty and 0x1c00) == 2048) or
                ((0xe000 and dirty) == 16384) or
                ((0x70000 and dirty) == 131072) or
                ((0x380000 and dirty) == 1048576) or
                ((0xe000000 and dirty) == 67108864) or
                ((dirtyHigh and 0xe) == 4) or
                ((dirty and 0x70000000) == 536870912)
        var contentValue = composer.H()
        if (contentChanged || contentValue == Y.k.a) {
            val listContent =
                NoteListContent(
                    notes,
                    showFolders,
                    isLoading,
                    uploadingNote,
                    onNoteMenuClick,
                    onNoteClick,
                    onUploadingClick,
                    onFolderClick,
                    onAllNotesClick,
                    onRetryClick,
                    onMoveClick,
                )
            composer.e0(listContent)
            contentValue = listContent
        }
        val content = contentValue as D7.b_2
        composer.p(false)
        y8.d_2.b(24576, 493, spacing, null, content, listState, composer, null, null, null, null, false)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d =
            NoteListRestart(
                notes,
                onNoteClick,
                onNoteMenuClick,
                onFolderClick,
                showFolders,
                isLoading,
                onAllNotesClick,
                onUploadingClick,
                uploadingNote,
                onMoveClick,
                onRetryClick,
                changed,
                changed1,
            )
    }
}

// Applies the alpha through a graphics layer only when it is not fully opaque.
fun withAlpha(modifier: k0.r_2, alpha: Float): k0.r_2 =
    if (alpha != 1.0f) {
        androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, alpha, 0.0f, 0.0f, null, true, 126971)
    } else {
        modifier
    }

/**
 * Runs b() on the builder's backing object. If that object's y is then zero or less, the shared
 * r7.g_2.r is returned instead of builder, so callers cannot rely on getting back the instance
 * they passed in.
 */
fun build(builder: r7.g_2): r7.g_2 {
    val backing = builder.q
    backing.b()
    return if (backing.y <= 0) r7.g_2.r else builder
}

/**
 * Throws NullPointerException carrying the caller's message when value is null, and does nothing
 * otherwise.
 */
fun requireNonNull(message: String, value: Any?) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * Identity is checked first, so the same object or two nulls compare as 0. A null sorts before any
 * non-null value: compareValues(null, 3) is -1 and compareValues(3, null) is 1. Otherwise first's
 * own compareTo decides, and values of unrelated types can fail with ClassCastException there.
 */
fun compareValues(first: Comparable<*>?, second: Comparable<*>?): Int {
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    @Suppress("UNCHECKED_CAST")
    return (first as Comparable<Any>).compareTo(second)
}

/**
 * An inputType of 0 is InputType.TYPE_NULL, so this returns false only for a field with no input
 * type set.
 */
fun hasInputType(editText: EditText): Boolean = editText.inputType != 0

/**
 * Joins scopes with single spaces, dropping repeats while keeping first-seen order: ["a", "b",
 * "a"] gives "a b". A null list returns null, and so does an empty list, because the set stays
 * empty.
 */
fun joinScopes(scopes: List<String?>?): String? {
    if (scopes == null) {
        return null
    }
    val unique: MutableSet<String?> = LinkedHashSet()
    for (scope in scopes) {
        // Each entry is passed to io.sentry.util.k.h with the condition !TextUtils.isEmpty(scope),
        // which is false for both null and empty strings, before it is added to the set.
        io.sentry.util.k.h("individual scopes cannot be null or empty", !TextUtils.isEmpty(scope))
        unique.add(scope)
    }
    if (unique.isEmpty()) {
        return null
    }
    return TextUtils.join(" ", unique)
}

// Removes only the first occurrence of the element.
fun <T> minusElement(set: Set<T>, element: T): LinkedHashSet<T> {
    // The removed flag stops matching after the first hit. Because a Set holds each element once,
    // the result is the set without element, in its original iteration order: {3, 1, 2} minus 1
    // gives {3, 2}. An absent element yields a full copy.
    val result = LinkedHashSet<T>(notes.B_2.A(set.size))
    var removed = false
    for (item in set) {
        var keep = true
        if (!removed && item == element) {
            removed = true
            keep = false
        }
        if (keep) {
            result.add(item)
        }
    }
    return result
}

@Suppress("UNCHECKED_CAST")
fun <T> minusElements(set: Set<T>, elements: Iterable<T>): Set<T> {
    // An empty elements argument returns q7.m_2.y0(set) straight away, without building a
    // LinkedHashSet.
    val other = q7.s_2.M(elements) as Collection<T>
    if (other.isEmpty()) {
        return q7.m_2.y0(set) as Set<T>
    }
    // When the argument is a Set, the receiver is iterated and filtered with contains, which keeps
    // the receiver's order. Any other collection is handled by copying the receiver and calling
    // removeAll on the copy.
    if (other is Set<*>) {
        val result = LinkedHashSet<T>()
        for (item in set) {
            if (!(other as Set<T>).contains(item)) {
                result.add(item)
            }
        }
        return result
    }
    val result = LinkedHashSet<T>(set)
    result.removeAll(other)
    return result
}

fun <T> plusElements(set: Set<T>, elements: Iterable<T>): LinkedHashSet<T> {
    // The size hint uses the exact count when elements is a Collection, and doubles the set's size
    // otherwise. Example: a 3-element set plus a 4-element list gives 7; plus a plain Iterable it
    // gives 6. Duplicates collapse, and the set's own items come first.
    val count: Int? = if (elements is Collection<*>) elements.size else null
    val expectedSize = if (count != null) set.size + count else set.size * 2
    val result = LinkedHashSet<T>(notes.B_2.A(expectedSize))
    result.addAll(set)
    q7.s_2.L(elements, result)
    return result
}

fun <T> plusElement(set: Set<T>, element: T): LinkedHashSet<T> {
    // The size hint allows for one extra item. If element is already present, add leaves the copy
    // unchanged and its position stays where it was.
    val result = LinkedHashSet<T>(notes.B_2.A(set.size + 1))
    result.addAll(set)
    result.add(element)
    return result
}

/**
 * Resolves attr against the context's theme, following references to their final value. Returns
 * null when the theme does not define the attribute, rather than an empty TypedValue.
 */
fun resolveAttribute(context: Context, attr: Int): TypedValue? {
    val value = TypedValue()
    if (context.theme.resolveAttribute(attr, value, true)) {
        return value
    }
    return null
}

fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
    val value = resolveAttribute(context, attr)
    // Only a value of type TYPE_INT_BOOLEAN counts, and any nonzero data is true. A missing
    // attribute, or one resolving to another type such as a dimension, returns defaultValue.
    if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
        return value.data != 0
    }
    return defaultValue
}

fun resolveOrThrow(attr: Int, context: Context, componentName: String): TypedValue {
    // When the attribute is missing, throws IllegalArgumentException naming componentName and the
    // attribute's resource name from getResourceName. That lookup itself throws
    // Resources.NotFoundException for an unknown id.
    return resolveAttribute(context, attr)
        ?: throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                componentName,
                context.resources.getResourceName(attr),
            ))
}

/**
 * Returns the immutable single-element set from Collections.singleton, so add or remove on the
 * result throws UnsupportedOperationException.
 */
fun <T> singletonSet(element: T): Set<T> = java.util.Collections.singleton(element)

@Suppress("UNCHECKED_CAST")
fun <T> setOfElements(vararg elements: T): Set<T> {
    // Chooses the result by argument count. Zero elements give q7.x_2.q. One element gives an
    // immutable singleton. Two or more give a LinkedHashSet that keeps first-seen order and drops
    // repeats, so ("a", "b", "a") gives {"a", "b"}.
    val length = elements.size
    val result: Set<T>
    if (length != 0) {
        if (length != 1) {
            val set = LinkedHashSet<T>(notes.B_2.A(elements.size))
            for (element in elements) {
                set.add(element)
            }
            result = set
        } else {
            result = singletonSet(elements[0])
        }
    } else {
        result = q7.x_2.q as Set<T>
    }
    return result
}
