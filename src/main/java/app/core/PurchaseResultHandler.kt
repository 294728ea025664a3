/*
 * Adapts a two-argument callback into a single resume of a coroutine that is waiting for a
 * Superwall PurchaseResult.
 */
package app.core

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.superwall.sdk.delegate.PurchaseResult

// Mode 0 handles a purchase error, any other mode a completed purchase
class PurchaseResultHandler(
    private val resultReceiver: CancellableContinuation<PurchaseResult>,
    private val mode: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (mode) {
            0 -> {
                val error = first as PurchasesError
                val userCancelled = second as Boolean
                // A user cancellation becomes Cancelled and drops the error. Otherwise the error's
                // message is passed to Failed.
                val result = if (userCancelled) PurchaseResult.Cancelled()
                else PurchaseResult.Failed(error.message)
                resultReceiver.resume(result)
            }
            else -> {
                // These casts only check the argument types and throw ClassCastException on a
                // mismatch, including a null second argument. Their values are never used.
                first as StoreTransaction?
                second as CustomerInfo
                resultReceiver.resume(PurchaseResult.Purchased())
            }
        }
    }
}
