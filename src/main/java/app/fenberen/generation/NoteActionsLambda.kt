/*
 * Bundles several click and update actions into one no-argument function object, picked by
 * caseIndex, with four untyped slots that each branch casts back to the types it reads. Most
 * branches launch a separate lambda object on a CoroutineScope, so invoke returns without waiting
 * for that work. Each creator must fill the slots in the order its branch reads them, and the two
 * secondary constructors do this for cases 6 and 1.
 */
package app.fenberen.generation

import android.app.Activity
import animation.Animatable
import animation.AnimationSpec
import animation.Boundaries
import animation.TargetBasedAnimation
import app.fenberen.home.CreateNoteLambda
import app.fenberen.home.NoteCard
import app.core.AnalyticsTracker
import signin.GoogleCredentialProvider
import auth.GoogleSignInHelper
import auth.GoogleSignInLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import material.HideSheetLambda
import material.PartialExpandSheetLambda
import material.ResetAnimatableLambda
import material.SheetContent
import material.SheetProperties
import material.SheetState
import material.SheetValue
import runtime.MutableState
import steps.ProgressStepsHelper
import timber.log.Timber
import unit.LayoutDirection
import window.DialogProperties
import window.SheetContentEx

// Callback whose behaviour is selected by caseIndex; captured1..captured4 hold the captured values.
class NoteActionsLambda(
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
    private val caseIndex: Int,
) : () -> Unit {

    /**
     * Case 6 slots, in order: sheet flag, create callback, scope, note.
     */
    constructor(
        onCreateClick: (Any?, Any?) -> Any?,
        scope: CoroutineScope,
        showSheetState: MutableState<Boolean>,
        note: NoteCard,
    ) : this(showSheetState, onCreateClick, scope, note, 6)

    /**
     * Case 1 slots: the animatable goes to slot 2 and the scope to slot 3, the reverse of their
     * parameter order.
     */
    constructor(
        sheetState: SheetState,
        scope: CoroutineScope,
        animatable: Animatable,
        onDismissRequest: () -> Unit,
    ) : this(sheetState, animatable, scope, onDismissRequest, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val helper = captured1 as ProgressStepsHelper
                val steps = captured2 as List<*>
                val scope = captured3 as CoroutineScope
                // Advances one step and wraps to the start: with 3 steps and current index 2, (2 +
                // 1) % 3 gives 0. An empty list makes the modulo divide by zero and throw
                // ArithmeticException.
                val newIndex = (helper.currentIndex() + 1) % steps.size
                scope.launch(block = AdvanceStepLambda(helper, newIndex))
                val quizViewModel = captured4 as QuizViewModel
                // Passes null to QuizUiState.copyWith and stores the copy, without waiting for the
                // launched step coroutine.
                quizViewModel.uiState.value = QuizUiState.copyWith(quizViewModel.uiState.value, null)
            }
            1 -> {
                val sheetState = captured1 as SheetState
                val scope = captured3 as CoroutineScope
                // Only an expanded sheet that also has a partially expanded anchor steps down to
                // that anchor, and every other state hides the sheet.
                if (sheetState.anchoredDraggableState.currentValueState.value == SheetValue.Expanded &&
                    sheetState.anchoredDraggableState.anchors().anchorMap.containsKey(SheetValue.PartiallyExpanded)
                ) {
                    scope.launch(block = ResetAnimatableLambda(captured2 as Animatable))
                    scope.launch(block = PartialExpandSheetLambda(sheetState))
                } else {
                    // The dismiss callback is wrapped in a completion handler on the hide job,
                    // which fires whether that job completes or is cancelled.
                    scope.launch(block = HideSheetLambda(sheetState))
                        .invokeOnCompletion(CompletionHandlerLambda(3, captured4 as () -> Unit))
                }
            }
            2 -> {
                (captured1 as SheetContent).updateParameters(
                    captured2 as () -> Unit,
                    captured3 as SheetProperties,
                    captured4 as LayoutDirection
                )
            }
            3 -> {
                (captured1 as SheetContentEx).updateParameters(
                    captured2 as () -> Unit,
                    captured3 as DialogProperties,
                    captured4 as LayoutDirection
                )
            }
            4 -> {
                val errorListener = captured2 as GoogleSignInHelper
                val activity = captured1 as Activity?
                if (activity == null) {
                    // Without an activity the attempt ends here: the error listener receives a
                    // failure message and no coroutine is launched.
                    Timber.a.c("Failed to Sign in with Google. Activity was null")
                    errorListener.onError("Failed to login with Google")
                } else {
                    val scope = captured3 as CoroutineScope
                    scope.launch(
                        Dispatchers.IO,
                        block = GoogleSignInLambda(captured4 as GoogleCredentialProvider, activity, errorListener)
                    )
                }
            }
            5 -> {
                val boundaries = captured2 as Boundaries
                val initialValue = captured1 as Number
                val targetValue = captured3 as Number
                // Rebuilds only when an end value differs by equals: stored 0 to 1 with new 0 to 2
                // rebuilds, while 0 to 1 again changes nothing, and a boxed Int and a Float of
                // equal value count as different.
                if (initialValue != boundaries.initialValue || targetValue != boundaries.targetValue) {
                    boundaries.initialValue = initialValue
                    boundaries.targetValue = targetValue
                    boundaries.animation = TargetBasedAnimation(
                        captured4 as AnimationSpec,
                        boundaries.typeConverter,
                        initialValue,
                        targetValue,
                        null
                    )
                    boundaries.transition.refreshChildNeeded.value = true
                    boundaries.isFinished = false
                    boundaries.startOnTheNextFrame = true
                }
            }
            6 -> {
                val showNoteTypeSheetState = captured1 as MutableState<Boolean>
                showNoteTypeSheetState.value = true
                val sourceNote = captured4 as NoteCard
                val onCreateClick = captured2 as (Any?, Any?) -> Any?
                val coroutineScope = captured3 as CoroutineScope
                coroutineScope.launch(block = CreateNoteLambda(onCreateClick, sourceNote, showNoteTypeSheetState))
            }
            else -> {
                val note = captured1 as NoteCard
                // Fallback for any other caseIndex: dispatches on the note's type, with slots 2 to
                // 4 holding the handlers for completed, failed and pending notes.
                when (note) {
                    is NoteCard.Completed -> {
                        AnalyticsTracker.track(
                            "noteViewed",
                            mapOf(Pair("noteId", note.noteId))
                        )
                        (captured2 as (String) -> Unit).invoke(note.noteId)
                    }
                    is NoteCard.Failed -> {
                        (captured3 as (NoteCard.Failed) -> Unit).invoke(note)
                    }
                    is NoteCard.Pending -> {
                        (captured4 as (String) -> Unit).invoke(note.id)
                    }
                    is NoteCard.ProcessingNoteCard -> {
                        // A processing note throws IllegalStateException through error(), so this
                        // action must not be created for one.
                        error("This should not happen")
                    }
                }
            }
        }
    }
}
