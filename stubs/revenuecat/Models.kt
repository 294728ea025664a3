/* Stand-in for RevenueCat's store models that the app reads (see Purchases.kt). */
package com.revenuecat.purchases.models

interface SubscriptionOption

class GoogleSubscriptionOption(val offerId: String?) : SubscriptionOption

interface StoreProduct {
    val subscriptionOptions: List<SubscriptionOption>?
}

class GoogleStoreProduct(val basePlanId: String?, override val subscriptionOptions: List<SubscriptionOption>?) : StoreProduct

/**
 * Empty here. RevenueCat's version carries the purchase details.
 */
class StoreTransaction
