package app.state

import app.text.UiText

/** The state of one action a screen waits on. */
sealed interface ViewState<out T> {
    /** The action is running; message tells the user what it is doing. */
    data class Loading(val message: UiText) : ViewState<Nothing>
}
