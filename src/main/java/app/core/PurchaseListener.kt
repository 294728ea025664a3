/*
 * Bridges a RevenueCat purchase callback to a PurchaseFlowHandler, turning each completed or
 * failed purchase into a success or error event passed to that handler.
 */
package app.core

import billing.PurchaseFlowHandler
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction

class PurchaseListener(

   @JvmField val listener: PurchaseFlowHandler
) : PurchaseCallback {

    override fun onCompleted(
        storeTransaction: StoreTransaction,
        customerInfo: CustomerInfo) {
        val purchaseEvent = PurchaseSuccessEvent()
        listener.onPurchaseSuccess(purchaseEvent)
    }

    override fun onError(
        error: PurchasesError,
        userCancelled: Boolean) {
        // A user cancellation also arrives here and goes out as an error event.
        val errorEvent = PurchaseErrorEvent(error)
        listener.onPurchaseError(errorEvent)
    }
}
