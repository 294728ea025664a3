/*
 * Wraps one of two composable calls in a (Composer, Int) function object: caseIndex 0 draws
 * AppHelpers.TitledActionCard from three strings and a callback, and 1 shows Popups.Popup. Each
 * constructor stores its arguments in the shared slots, with captured4 always holding the
 * callback, and invoke casts the slots back in the order the target call takes them.
 */
package app.fenberen.generation

import app.fenberen.helpers.AppHelpers
import composable.ComposableLambda
import runtime.Composer
import runtime.ComposerHelpers
import window.PopupPositionProvider
import window.PopupProperties
import window.Popups

class ScreenContentLambda private constructor(
    private val caseIndex: Int,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: () -> Unit,
    private val changedFlags: Int,
    private val changedFlags2: Int,
) : (Composer, Int) -> Unit {

    constructor(
        title: String,
        subtitle: String,
        label: String,
        function: () -> Unit,
        changedFlags: Int,
        changedFlags2: Int,
    ) : this(0, title, subtitle, label, function, changedFlags, changedFlags2)

    /**
     * Slot order here is provider, properties, content, with onDismissRequest in captured4, and
     * invoke restores the constructor's parameter order for Popup.
     */
    constructor(
        positionProvider: PopupPositionProvider,
        onDismissRequest: () -> Unit,
        properties: PopupProperties,
        content: ComposableLambda,
        changedFlags: Int,
        changedFlags2: Int,
    ) : this(1, positionProvider, properties, content, onDismissRequest, changedFlags, changedFlags2)

    override fun invoke(composer: Composer, flags: Int) {
        // Only 0 picks the card, and both branches set the lowest bit of changedFlags before
        // updateChangedFlags and pass changedFlags2 unchanged.
        if (caseIndex == 0) {
            AppHelpers.TitledActionCard(
                captured1 as String,
                captured2 as String,
                captured3 as String,
                captured4,
                composer,
                ComposerHelpers.updateChangedFlags(changedFlags or 1),
                changedFlags2
            )
        } else {
            val changedFlag = ComposerHelpers.updateChangedFlags(changedFlags or 1)
            Popups.Popup(
                captured1 as PopupPositionProvider,
                captured4,
                captured2 as PopupProperties,
                captured3 as ComposableLambda,
                composer,
                changedFlag,
                changedFlags2
            )
        }
    }
}
