/*
 * Stores every argument of one NoteDetailContent call and replays them each time invoke receives a
 * composer, so the same inputs are used on each recomposition.
 */
package app.fenberen.generation

import kotlin.jvm.functions.Function0
import app.fenberen.helpers.AppHelpers

class ScreenComposableWrapper(
    val viewModel: NoteDetailsViewModel,
    val uiState: NoteDetailsViewState,
    val focusRequester: k0.r_2,
    val title: String,
    val onPrimaryAction: Function0<Unit>,
    val onSecondaryAction: Function0<Unit>,
    val onTertiaryAction: Function0<Unit>,
    val onQuaternaryAction: Function0<Unit>,
    val onQuinaryAction: Function0<Unit>,
    val onSenaryAction: Function0<Unit>,
    val content: D7.b_2,
    val changedFlags: Int,
    val defaultFlags: Int
) : kotlin.jvm.internal.n_2(2), D7.d_2 {
    /**
     * The changed argument is ignored, and composer must be a Y.o_2 or the cast throws.
     * changedFlags is ORed with 1 before Y.b_2.z (for example, 6 becomes 7), while defaultFlags
     * passes unchanged.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        AppHelpers.NoteDetailContent(
            this.viewModel,
            this.uiState,
            this.focusRequester,
            this.title,
            this.onPrimaryAction,
            this.onSecondaryAction,
            this.onTertiaryAction,
            this.onQuaternaryAction,
            this.onQuinaryAction,
            this.onSenaryAction,
            this.content,
            composer as Y.o_2,
            Y.b_2.z(this.changedFlags or 1),
            Y.b_2.z(this.defaultFlags)
        )
        return Unit
    }
}
