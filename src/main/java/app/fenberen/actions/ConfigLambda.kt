/*
 * Runs one of several bodies chosen by variant, each built on the captured label. A body either
 * tests a string against the label, builds a view model from the label, or writes the label into a
 * semantics configuration. The view-model variants ignore the argument. The semantics variants
 * return Unit.
 */
package app.fenberen.actions

import androidx.compose.ui.semantics.SemanticsConfiguration
import app.folders.FolderViewModel
import app.fenberen.home.HomeViewModel
import app.fenberen.home.MoveNotesViewModel
import kotlin.jvm.internal.Lambda
import main.AppViewModel
import noteedit.NoteEditViewModel

/**
 * Several one-argument lambdas over a captured string merged into one class; [variant] selects the body.
 */
class ConfigLambda(
    val label: String,
    val variant: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override operator fun invoke(p0: Any?): Any? =
        when (variant) {
            // A null argument yields false, since label is never null.
            0 -> (p0 as String?) == label
            1 -> AppViewModel(label)
            2 -> FolderViewModel(label)
            3 -> NoteEditViewModel(label)
            4 -> {
                val semanticsConfiguration = p0 as SemanticsConfiguration
                // Variants 4 and 6 run the same single call.
                Q0.r_2.d(semanticsConfiguration, label)
                Unit
            }

            5 -> {
                val semanticsConfiguration = p0 as SemanticsConfiguration
                Q0.p_2.d.a(semanticsConfiguration, label)
                Unit
            }

            6 -> {
                val semanticsConfiguration = p0 as SemanticsConfiguration
                Q0.r_2.d(semanticsConfiguration, label)
                Unit
            }

            7 -> {
                val semanticsConfiguration = p0 as SemanticsConfiguration
                Q0.r_2.d(semanticsConfiguration, label)
                // Variants 7 and 10 run the same pair of calls, with e given a fixed 5.
                Q0.r_2.e(semanticsConfiguration, 5)
                Unit
            }

            8 -> {
                val semanticsConfiguration = p0 as SemanticsConfiguration
                Q0.p_2.d.a(semanticsConfiguration, label)
                // Besides the label, variant 8 also passes 0f through p_2.r.
                Q0.p_2.r.a(semanticsConfiguration, 0f)
                Unit
            }

            9 -> {
                // The argument's q must hold a String, otherwise the cast throws
                // ClassCastException.
                val list = p0 as p7.k
                val caption = list.q as String
                // Unlike the semantics variants, this returns whatever n returns.
                notes.E_2.n(caption, label)
            }

            10 -> {
                val semanticsConfiguration = p0 as SemanticsConfiguration
                Q0.r_2.d(semanticsConfiguration, label)
                Q0.r_2.e(semanticsConfiguration, 5)
                Unit
            }

            // Every variant above 11, not only 12, falls to the final branch and builds a
            // MoveNotesViewModel.
            11 -> HomeViewModel(label)
            else -> MoveNotesViewModel(label)
        }
}
