/*
 * Maps each mode by its ordinal: 0 collects flow into state, 2 writes value into state through
 * state.i, and 1 or any other ordinal does nothing.
 */
package flow

import R7.S
import R7.U_2
import R7.c0_2
import R7.g_2

class ValueUpdateLambda (val flow: g_2, val state: c0_2, val value: Float?) : suspend (U_2) -> Unit {
    override operator suspend fun invoke(mode: U_2) {
        when (mode.ordinal) {
            0 -> flow.collect(state)
            1 -> {}
            2 -> {
                    if ((value as Any?) === S.a) throw UnsupportedOperationException(java.lang.StringBuilder("MutableStateFlow.resetReplayCache is not supported").toString())
                    state.i(null, value)
            }
        }
    }
}
