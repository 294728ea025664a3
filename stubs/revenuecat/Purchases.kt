/*
 * Stand-in for RevenueCat's Purchases SDK, a billing service whose servers can't be reached here:
 * the members the app calls. It answers unpaid: the customer has no active entitlement and the
 * store no products, so a purchase fails and a restore finds nothing. Logging in records the app
 * user id, and setEmail the email, as the customer's.
 */
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.SubscriptionOption
import java.util.UUID

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class EntitlementInfos(val active: Map<String, Any>)

class CustomerInfo(val appUserId: String, val email: String?, val entitlements: EntitlementInfos)

class PurchasesError(val message: String)

class PurchasesException(val error: PurchasesError) : Exception() {
    override val message: String get() = error.message
}

class PurchaseParams(val activity: Activity, val item: Any) {
    class Builder private constructor(private val activity: Activity, private val item: Any) {
        constructor(activity: Activity, product: StoreProduct) : this(activity, product as Any)
        constructor(activity: Activity, option: SubscriptionOption) : this(activity, option as Any)

        fun build() = PurchaseParams(activity, item)
    }
}

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
    var appUserId: String = "anonymous:" + UUID.randomUUID()
    var email: String? = null
        private set

    fun setEmail(email: String?) {
        this.email = email
    }

    internal fun customerInfo() = CustomerInfo(appUserId, email, EntitlementInfos(emptyMap()))

    companion object {
        var logLevel = LogLevel.INFO
        private var configured: Purchases? = null

        val sharedInstance: Purchases
            get() = checkNotNull(configured) { "Purchases.configure was not called" }

        fun configure(configuration: PurchasesConfiguration): Purchases = Purchases(configuration).also { configured = it }
    }
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) =
    onSuccess(customerInfo())

suspend fun Purchases.awaitLogIn(appUserId: String): CustomerInfo {
    this.appUserId = appUserId
    return customerInfo()
}

suspend fun Purchases.awaitCustomerInfo(): CustomerInfo = customerInfo()

/**
 * This stub always returns an empty list, whatever ids are asked for. RevenueCat queries the Play
 * store for those products.
 */
suspend fun Purchases.awaitGetProducts(productIds: List<String>): List<StoreProduct> = emptyList()

fun Purchases.purchaseWith(
    params: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
) = onError(PurchasesError("The store has no product to buy"), false)

/**
 * Returns the current customer without contacting the store. RevenueCat syncs past purchases.
 */
suspend fun Purchases.awaitRestore(): CustomerInfo = customerInfo()
