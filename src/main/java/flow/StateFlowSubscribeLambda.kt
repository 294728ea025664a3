/*
 * Picks, from value, how flow is fed into state. For V_2.a it collects flow straight into state.
 * For V_2.b it first passes state.f() and a new D_2 to S.l, then collects. For any other value it
 * builds a pipeline from value and state.f(), and ValueUpdateLambda handles its items using flow,
 * state and value1.
 */
package flow

import R7.D_2
import R7.S
import R7.V_2
import R7.X_2
import R7.Y_2
import R7.Z_2
import R7.c0_2
import R7.g_2
import R7.r_2

class StateFlowSubscribeLambda(val value: Z_2, val flow: g_2, val state: c0_2, val value1: Float?)  {
    suspend fun invoke(){
        when (value) {
            V_2.a -> {
            flow.collect(state)
        }

        V_2.b -> {
            val outer = state.f()
            val TmpContinuationD = D_2(
                2,
                null
            )
            S.l(
                outer,
                TmpContinuationD
            )
            flow.collect(state)
        }

        else -> {
            val outer = state.f()
            val TmpChannelValue = X_2(
                value,
                null
            )
            val commandFlow = S7.n_2(
                TmpChannelValue,
                outer,
                t7.j_2.q,
                -2,
                Q7.a_2.SUSPEND
            )
            val TmpContinuationY = Y_2(
                2,
                null
            )
            val distinctCommands = S.j(
                S.j(
                    r_2(
                        commandFlow,
                        TmpContinuationY,
                        0
                    )
                )
            )
            val TmpFlowCollectorValueUpdate = ValueUpdateLambda(
                flow = flow,
                state = state,
                value = value1
            )
            // In this branch flow is collected only when ValueUpdateLambda receives a mode with
            // ordinal 0, not unconditionally as in the other two branches.
            S.i(
                distinctCommands,
                TmpFlowCollectorValueUpdate
            )
        }
    }
    }
}
