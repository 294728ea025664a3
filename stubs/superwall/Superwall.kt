// Stand-in for Superwall's Android SDK (com.superwall.sdk:superwall-android), which no registry serves:
// the Superwall object, its configuration and subscription status. Only the members the app calls.
// It answers unpaid (Inactive) until a call sets the status and never shows a paywall.
package com.superwall.sdk

import android.app.Application
import com.superwall.sdk.delegate.SuperwallDelegate
import com.superwall.sdk.delegate.subscription_status.PurchaseController
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class Superwall private constructor(val purchaseController: PurchaseController?) {
    /** One register call: the placement and the params it was given. */
    data class Placement(val name: String, val params: Map<String, Any>?)

    var delegate: SuperwallDelegate? = null

    private val status = MutableStateFlow<SubscriptionStatus>(SubscriptionStatus.Inactive)
    val subscriptionStatus: StateFlow<SubscriptionStatus> get() = status

    fun setSubscriptionStatus(subscriptionStatus: SubscriptionStatus) {
        status.value = subscriptionStatus
    }

    /** Every placement registered so far, in order, for tests to read. */
    val registeredPlacements: MutableList<Placement> = CopyOnWriteArrayList()

    var userId: String? = null
        internal set

    /** Attributes set through setUserAttributes, merged key by key. */
    val userAttributes: MutableMap<String, Any> = ConcurrentHashMap()

    companion object {
        @Volatile
        private var configured: Superwall? = null

        val instance: Superwall
            get() = configured ?: throw IllegalStateException("Superwall.configure has not been called")

        fun configure(
            applicationContext: Application,
            apiKey: String,
            purchaseController: PurchaseController? = null,
        ) {
            // Ignores the context and API key and replaces any earlier instance, whereas
            // Superwall's SDK uses the key to load its configuration.
            configured = Superwall(purchaseController)
        }
    }
}
