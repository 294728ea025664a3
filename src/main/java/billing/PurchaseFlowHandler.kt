/*
 * Two callbacks, one for each outcome, which receive the success or error event of a purchase.
 */
package billing

import app.core.PurchaseErrorEvent
import app.core.PurchaseSuccessEvent

/**
 * Receives the outcome of a purchase from PurchaseListener.
 */
interface PurchaseFlowHandler {
    fun onPurchaseSuccess(event: PurchaseSuccessEvent)

    fun onPurchaseError(event: PurchaseErrorEvent)
}
