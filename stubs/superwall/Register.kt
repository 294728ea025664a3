// Stand-in for Superwall's register and presentation handler (com.superwall.sdk.paywall.presentation).
// register records the placement; the gated feature runs only while the status is Active; no paywall
// is ever shown.
package com.superwall.sdk.paywall.presentation

import com.superwall.sdk.Superwall
import com.superwall.sdk.models.entitlements.SubscriptionStatus

class PaywallPresentationHandler

fun Superwall.register(
    placement: String,
    params: Map<String, Any>? = null,
    handler: PaywallPresentationHandler? = null,
    feature: (() -> Unit)? = null,
) {
    registeredPlacements.add(Superwall.Placement(placement, params))
    if (subscriptionStatus.value is SubscriptionStatus.Active) {
        feature?.invoke()
    }
}
