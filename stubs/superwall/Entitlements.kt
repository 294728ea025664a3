// Stand-in for Superwall's entitlement and subscription status models (com.superwall.sdk.models.entitlements).
package com.superwall.sdk.models.entitlements

data class Entitlement(val id: String)

sealed class SubscriptionStatus {
    object Unknown : SubscriptionStatus()
    object Inactive : SubscriptionStatus()
    data class Active(val entitlements: Set<Entitlement>) : SubscriptionStatus()
}
