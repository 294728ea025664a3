/*
 * Draws one small Compose fragment, picked by the fixed caseIndex from eighteen branches: 0
 * through 16, and a fallback for every other value. Every branch works on the one shared
 * MutableState but reads it as a different type: a view state, a Boolean, a composable lambda, or
 * a slot to be written. Most branches ignore both invoke arguments and only read the state.
 * Branches 12 and 13 instead compute a value from the two arguments and store it in the state. The
 * state must already hold the type a branch casts to before invoke runs, or the cast throws
 * ClassCastException.
 */
package app.fenberen.generation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.calculateTransformOrigin
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenberen.R
import app.fenberen.compose.getLocalizedStringRes
import app.fenberen.home.HomeLambdas
import app.fenberen.notedetails.NoteDetailsLambdas
import app.fenberen.noteedit.NoteEditState
import app.ui.content.ValueReadFunction
import app.fenberen.recording.RecordingLambdas
import app.fenberen.recording.RecordingViewState
import app.fenberen.recording.StateSetterAction
import app.fenberen.screens.ScreenLambdas
import app.fenberen.theme.AppColors
import kotlin.jvm.internal.Lambda

// Several content lambdas share this class; caseIndex selects which body runs.
class QuizScreenContent(
        val state: MutableState<Any?>,
        val caseIndex: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
        /**
         * p1 and p2 are used only by branches 12 and 13; every other branch ignores them.
         */
        override fun invoke(
                p1: Any?,
                p2: Any?,
        ) {
                // caseIndex is fixed at construction, so a given instance always takes the same
                // branch.
                when (caseIndex) {
                        0 -> {
                                // The value must be a NoteDetailsViewState here.
                                val emoji = (state.value as NoteDetailsViewState).emoji

                                // With a null emoji this branch draws nothing.
                                if (emoji != null) {
                                        Text(
                                                text = emoji.toString(),
                                                fontSize = 28.sp,
                                                fontWeight = X0.A_2.D
                                        )
                                }
                        }
                        1 -> {
                                // remember keeps the first handler for the life of this call site,
                                // so a new handler is not built on each recomposition; 8 is passed
                                // through as given.
                                val function = remember { ValueReadFunction(state, 8) }
                                // Only the button content and the integer handed to the handler
                                // differ between branches 1, 2 and 3.
                                Button(onClick = function, content = DialogLambdas.buttonContent)
                        }
                        2 -> {
                                val function = remember { ValueReadFunction(state, 18) }
                                Button(onClick = function, content = ConfirmLambdas.buttonContent)
                        }
                        3 -> {
                                val function = remember { ValueReadFunction(state, 24) }
                                Button(
                                        onClick = function,
                                        content = ScreenLambdas.buttonContent
                                )
                        }
                        4 -> {
                                // Both colours are read from the current theme on every
                                // recomposition, so a theme change takes effect here without
                                // rebuilding the click handler.
                                val containerColor = MaterialTheme.colorScheme.q
                                val contentColor = MaterialTheme.colorScheme.p
                                // Only this handler is cached; the colours above are not.
                                val function = remember { ValueReadFunction(state, 26) }

                                ExtendedFloatingActionButton(
                                        text = ScreenLambdas.fabText,
                                        icon = ScreenLambdas.fabIcon,
                                        onClick = function,
                                        containerColor = containerColor,
                                        contentColor = contentColor
                                )
                        }
                        5 -> {
                                // The value must be a RecordingViewState; the title shows only
                                // while the consent screen is hidden.
                                if (!(state.value as RecordingViewState).showConsentScreen) {
                                        // Same size and weight as the emoji in branch 0, so both
                                        // headers match.
                                        Text(
                                                text = getLocalizedStringRes(R.string.record_screen_title),
                                                fontSize = 28.sp,
                                                fontWeight = X0.A_2.D
                                        )
                                }
                        }
                        6 -> {
                                // Branches 6 to 10 and the fallback build a StateSetterAction over
                                // the same state and differ only in the integer and the button
                                // content.
                                val function = remember { StateSetterAction(state, 2) }
                                Button(onClick = function, content = RecordingLambdas.firstButtonContent)
                        }
                        7 -> {
                                val function = remember { StateSetterAction(state, 4) }
                                Button(onClick = function, content = RecordingLambdas.secondButtonContent)
                        }
                        8 -> {
                                val function = remember { StateSetterAction(state, 10) }
                                Button(onClick = function, content = NoteDetailsLambdas.firstButtonContent)
                        }
                        9 -> {
                                val function = remember { StateSetterAction(state, 12) }
                                Button(onClick = function, content = NoteDetailsLambdas.secondButtonContent)
                        }
                        10 -> {
                                val function = remember { StateSetterAction(state, 14) }
                                Button(onClick = function, content = NoteDetailsLambdas.thirdButtonContent)
                        }
                        11 -> {
                                // The value must be a NoteEditState; its label is turned into text
                                // with toString.
                                val label = (state.value as NoteEditState).label.toString()
                                Text(text = label)
                        }
                        12 -> {
                                // Both arguments must be IntRect values, or the casts throw.
                                val transformOrigin = calculateTransformOrigin(p1 as IntRect, p2 as IntRect)
                                // This branch writes to the state instead of reading it, so
                                // whatever reads this state sees the new transform origin.
                                state.value = transformOrigin
                        }
                        13 -> {
                                // Same work as branch 12; the two differ only in which instance,
                                // and so which state, receives the result.
                                val transformOrigin = calculateTransformOrigin(p1 as IntRect, p2 as IntRect)

                                state.value = transformOrigin
                        }
                        14 -> {
                                // mergeDescendants is false, so the children inside the box keep
                                // their own semantics nodes.
                                Box(
                                        modifier =
                                                Modifier.semantics(
                                                        mergeDescendants = false,
                                                        properties = U.G_2.w
                                                ),
                                        contentAlignment = k0.c_2.q
                                ) {
                                        (state.value as @Composable () -> Unit)()
                                }
                        }
                        15 -> {
                                // The semantics modifier and the stored composable lambda are both
                                // passed to io.sentry.util.k.e; the state must hold such a lambda
                                // here too.
                                io.sentry.util.k.e(
                                        Modifier.semantics(
                                                mergeDescendants = false,
                                                properties = k1.b_2.r
                                        ),
                                        state.value as @Composable () -> Unit
                                )
                        }
                        16 -> {
                                // The value must be a Boolean. True shows a progress spinner and
                                // false shows the delete-note message, so only one of the two is
                                // ever on screen.
                                if ((state.value as Boolean)) {
                                        Box(
                                                modifier = androidx.compose.foundation.layout.c_2.a,
                                                contentAlignment = k0.c_2.u
                                        ) {
                                                CircularProgressIndicator()
                                        }
                                } else {
                                        val s =
                                                getLocalizedStringRes(
                                                        R.string.delete_note_dialog_message
                                                )
                                        Text(
                                                text = s,
                                        )
                                }
                        }
                        else -> {
                                // Padding is applied only at the end and bottom edges. In a
                                // left-to-right layout this puts the button 24 dp from the right
                                // edge and 24 dp from the bottom, with no inset at the top or
                                // start.
                                val edgePadding = 24.dp
                                val modifier =
                                        Modifier.padding(
                                                start = 0.dp,
                                                top = 0.dp,
                                                end = edgePadding,
                                                bottom = edgePadding
                                        )
                                // The fallback also runs for any caseIndex outside 0 to 16,
                                // including negative values.
                                val onClick = remember { StateSetterAction(state, 17) }
                                // The container colour comes from AppColors rather than the theme,
                                // so unlike branch 4 it does not follow theme changes.
                                ExtendedFloatingActionButton(
                                        text = HomeLambdas.fabText,
                                        icon = HomeLambdas.fabIcon,
                                        onClick = onClick,
                                        modifier = modifier,
                                        containerColor = AppColors.fabContainerColor,
                                        contentColor = r0.n_2.d
                                )
                        }
                }
        }
}
