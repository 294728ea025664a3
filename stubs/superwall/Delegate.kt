// Stand-in for Superwall's delegate, purchase controller and result types (com.superwall.sdk.delegate).
package com.superwall.sdk.delegate

import com.superwall.sdk.analytics.superwall.SuperwallEventInfo

/**
 * Only this callback; Superwall's delegate has many, each optional.
 */
interface SuperwallDelegate {
    fun handleSuperwallEvent(eventInfo: SuperwallEventInfo) {}
}

sealed class PurchaseResult {
    class Cancelled : PurchaseResult()
    class Purchased : PurchaseResult()
    data class Failed(val errorMessage: String) : PurchaseResult()
}

sealed class RestorationResult {
    class Restored : RestorationResult()
    data class Failed(val error: Throwable?) : RestorationResult()
}
