/*
 * Connects RevenueCat and Superwall in both directions. purchase looks the product up, picks a
 * subscription option, and suspends until RevenueCat's purchase callback resumes it; restore turns
 * RevenueCat's outcome into Superwall's result type. onReceived runs whenever RevenueCat pushes
 * customer info, keeping Superwall's status in step with active entitlements. RevenueCat and
 * Superwall are reached only through their shared singleton instances, which must be configured
 * before any of these calls.
 */
package app.core

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.awaitGetProducts
import com.revenuecat.purchases.awaitRestore
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.GoogleStoreProduct
import com.revenuecat.purchases.models.GoogleSubscriptionOption
import com.revenuecat.purchases.purchaseWith
import com.superwall.sdk.Superwall
import com.superwall.sdk.delegate.PurchaseResult
import com.superwall.sdk.delegate.RestorationResult
import com.superwall.sdk.delegate.subscription_status.PurchaseController
import com.superwall.sdk.models.entitlements.Entitlement
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * RevenueCat's customer-info listener and Superwall's purchase controller in one: Superwall's
 * paywalls buy and restore through RevenueCat, and every customer info RevenueCat reports sets
 * Superwall's subscription status from the active entitlements.
 */
class CustomerInfoListener : UpdatedCustomerInfoListener, PurchaseController {

    override fun onReceived(customerInfo: CustomerInfo) {
        // Only entitlement identifiers are kept; for example active keys {"pro"} give
        // Active({Entitlement("pro")}), and no active keys give Inactive.
        val entitlements = customerInfo.entitlements.active.keys.map { Entitlement(it) }.toSet()
        Superwall.instance.setSubscriptionStatus(
            if (entitlements.isEmpty()) SubscriptionStatus.Inactive else SubscriptionStatus.Active(entitlements)
        )
    }

    override suspend fun purchase(
        activity: Activity,
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): PurchaseResult {
        // A failed lookup becomes Failed carrying the exception's message, so Superwall receives a
        // result instead of an exception.
        val products = try {
            Purchases.sharedInstance.awaitGetProducts(listOf(productDetails.productId))
        } catch (e: PurchasesException) {
            return PurchaseResult.Failed(e.message)
        }
        // The paywall names the base plan and offer; without a base plan the first product is bought.
        val product = products.firstOrNull { basePlanId == null || (it as? GoogleStoreProduct)?.basePlanId == basePlanId }
            ?: return PurchaseResult.Failed("Product ${productDetails.productId} not found")
        // An option matches when its offerId equals the requested one, so a null offerId picks the
        // first option whose offerId is null; non-Google options only ever match a null offerId.
        val option = product.subscriptionOptions?.firstOrNull { (it as? GoogleSubscriptionOption)?.offerId == offerId }
        // With no matching option, or no options at all, the product itself is bought instead of a
        // specific offer.
        val params = if (option != null) PurchaseParams.Builder(activity, option) else PurchaseParams.Builder(activity, product)
        // The coroutine stays suspended until one callback resumes it; each handler gets the
        // continuation, with 0 on the error path and 1 on the success path.
        return suspendCancellableCoroutine { continuation ->
            Purchases.sharedInstance.purchaseWith(
                params.build(),
                onError = PurchaseResultHandler(continuation, 0),
                onSuccess = PurchaseResultHandler(continuation, 1)
            )
        }
    }

    /**
     * awaitRestore throws PurchasesException on failure, which becomes Failed; the restored
     * customer info is not used here, so entitlement changes reach Superwall only through
     * onReceived.
     */
    override suspend fun restorePurchases(): RestorationResult = try {
        Purchases.sharedInstance.awaitRestore()
        RestorationResult.Restored()
    } catch (e: PurchasesException) {
        RestorationResult.Failed(e)
    }
}
