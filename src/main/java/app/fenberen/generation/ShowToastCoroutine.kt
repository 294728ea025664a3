/*
 * Reads the state when the coroutine runs, not when it is built, and expects a ProgressState
 * there; a null messageRes shows nothing.
 */
package app.fenberen.generation

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import runtime.MutableState

// Shows the state's message resource as a short toast
class ShowToastCoroutine(
    private val stateHolder: MutableState<*>,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val messageRes = (stateHolder.value as ProgressState).messageRes
        if (messageRes != null) {
            // The resource id is converted with toInt before lookup.
            Toast.makeText(context, context.getString(messageRes.toInt()), Toast.LENGTH_SHORT).show()
        }
    }
}
