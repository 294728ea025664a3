package app.core

import com.revenuecat.purchases.PurchasesError

/**
 * A purchase that ended in an error, cancellation included; passed to PurchaseFlowHandler.
 */
class PurchaseErrorEvent(
    val error: PurchasesError
)
