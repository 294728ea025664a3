/*
 * Links a user id to the RevenueCat and Superwall SDKs, and reports whether RevenueCat lists any
 * active entitlement.
 */
package app.core

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitCustomerInfo
import com.revenuecat.purchases.awaitLogIn
import com.superwall.sdk.Superwall
import com.superwall.sdk.identity.identify
import com.superwall.sdk.identity.setUserAttributes
import timber.log.Timber

object PurchaseManager {
    suspend fun identifyUser(userId: String, email: String?) {
        // Log into RevenueCat with provided userId
        com.revenuecat.purchases.Purchases.sharedInstance.awaitLogIn(userId)
        // The RevenueCat login is awaited first. If it throws, the exception reaches the caller,
        // and neither the email nor Superwall is updated.
        if (email != null) {
            Purchases.sharedInstance.setEmail(email)
        }

        // Log into Superwall
        Superwall.instance.identify(userId)
        if (email != null) {
            Superwall.instance.setUserAttributes(mapOf("email" to email))
        }
        Timber.tag("PurchaseManager").d("User identified")
    }

    /**
     * Any failure while fetching customer info yields false, the same result as having no active
     * entitlements.
     */
    suspend fun hasActiveSubscription(): Boolean = runCatching {
        // Check active entitlements
        val info = com.revenuecat.purchases.Purchases.sharedInstance.awaitCustomerInfo()
        info.entitlements.active.isNotEmpty()
    }.getOrDefault(false)


}
