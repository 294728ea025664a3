// Stand-in for Superwall's PurchaseController (com.superwall.sdk.delegate.subscription_status): the app's
// hook that buys and restores through its own billing. The stand-in shows no paywall, so it never calls it.
package com.superwall.sdk.delegate.subscription_status

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.superwall.sdk.delegate.PurchaseResult
import com.superwall.sdk.delegate.RestorationResult

interface PurchaseController {
    suspend fun purchase(
        activity: Activity,
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?,
    ): PurchaseResult

    suspend fun restorePurchases(): RestorationResult
}
