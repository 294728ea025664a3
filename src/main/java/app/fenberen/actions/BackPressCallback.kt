/*
 * Dispatches a back press by mode. Modes 0 and 1 call into a target of a fixed type. Any other
 * mode passes this callback to a stored function. The first constructor takes the mode; the second
 * fixes it at 2.
 */
package app.fenberen.actions

import androidx.activity.OnBackPressedCallback

/**
 * Back-press callback whose behaviour is selected by [mode].
 */
class BackPressCallback : OnBackPressedCallback {
    val mode: Int
    val target: Any

    /**
     * Registers disabled, so back presses reach it only after the owner enables it.
     */
    constructor(mode: Int, target: Any) : super(false) {
        this.mode = mode
        this.target = target
    }

    /**
     * Registers enabled, and the target must be a function taking this callback.
     */
    constructor(target: Function1<OnBackPressedCallback, Unit>) : super(true) {
        mode = 2
        this.target = target
    }

    override fun handleOnBackPressed() {
        when (mode) {
            0 -> (target as B2.Q).r()

            1 -> {
                val fragmentManager = target as androidx.fragment.app.G_2
                fragmentManager.y(true)
                // After y(true), whether h is enabled decides between M() and g.d().
                if (fragmentManager.h.isEnabled) {
                    fragmentManager.M()
                } else {
                    fragmentManager.g.d()
                }
            }

            else -> (target as Function1<OnBackPressedCallback, Unit>).invoke(this)
        }
    }
}
