package app.fenberen.data

import com.superwall.sdk.billing.BillingError
import com.superwall.sdk.billing.GetStoreProductsCallback
import com.superwall.sdk.billing.GoogleBillingWrapper
import com.superwall.sdk.billing.QueryProductDetailsUseCase
import com.superwall.sdk.config.Assignments
import com.superwall.sdk.models.assignment.ConfirmableAssignment
import com.superwall.sdk.network.Network
import com.superwall.sdk.network.NetworkError
import com.superwall.sdk.paywall.view.PaywallView
import com.superwall.sdk.paywall.view.survey.SurveyPresentationResult

/**
 * Several one-argument callbacks merged into one class; [variant] selects the body.
 */
class CallbackLambda(
    val variant: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * The casts of first, second and p0 differ per variant, and a mismatch throws
     * ClassCastException.
     */
    override operator fun invoke(p0: Any?): Any? =
        when (variant) {
            0 ->
                io.sentry.config.a_2.g0(
                    first as NoteDao,
                    second as ArrayList<*>,
                    p0 as t7.c_2,
                )
            // p0 is ignored here.
            1 -> {
                (first as P7.d_2).r.removeCallbacks(second as F1.j_2)
                Unit
            }

            2 -> {
                // The cast only checks the type of second; f always receives null.
                second as W7.c_2
                (first as W7.d_2).f(null)
                Unit
            }

            3 -> {
                val aBoolean = p0 as Boolean
                val source = first as Z3.a_2
                // s is refreshed from b() before the caller's callback receives the boolean.
                val b = source.b()
                source.s.value = b
                (second as Function1<Boolean, Unit>).invoke(aBoolean)
                Unit
            }

            4 -> {
                val source = first as Z3.a_2
                val content = second as e.i_2
                source.t = content
                F.t_2(7, source)
            }

            5 -> {
                // source.a(content) runs before both values are passed to C.f0_2.
                val source = first as androidx.lifecycle.o_2
                val content = second as androidx.lifecycle.r_2
                source.a(content)
                C.f0_2(8, source, content)
            }

            6 -> {
                // In variants 6–10, p0 carries the result or error, while first and second are the
                // captured receiver and context.
                val error = p0 as BillingError
                GoogleBillingWrapper.h(
                    first as GoogleBillingWrapper,
                    second as GetStoreProductsCallback,
                    error,
                )
            }

            7 -> {
                val products = second as Set<*>
                val result = p0 as W3.e_2
                QueryProductDetailsUseCase.d(
                    first as QueryProductDetailsUseCase,
                    products,
                    result,
                )
            }

            8 -> {
                val assignments = second as Assignments
                val map = p0 as Map<*, *>
                Assignments.b(
                    first as ConfirmableAssignment,
                    assignments,
                    map,
                )
            }

            9 -> {
                val error = p0 as NetworkError
                Network.f(
                    first as String,
                    second as Map<*, *>,
                    error,
                )
            }

            10 -> {
                val view = second as com.superwall.sdk.paywall.view.b_2
                val result = p0 as SurveyPresentationResult
                PaywallView.e(
                    first as PaywallView,
                    view,
                    result,
                )
            }

            else -> {
                // d.A_2.b receives the callback before F.t_2 builds the result.
                val onBackPressedDispatcher = first as d.A_2
                val onBackPressedCallback = second as r3.q_2
                onBackPressedDispatcher.b(onBackPressedCallback)
                F.t_2(13, onBackPressedCallback)
            }
        }
}
