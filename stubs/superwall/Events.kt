// Stand-in for Superwall's analytics event types (com.superwall.sdk.analytics.superwall). The stand-in
// has no campaigns, so it fires no events.
package com.superwall.sdk.analytics.superwall

sealed class SuperwallEvent {
    data class TriggerFire(val placementName: String) : SuperwallEvent()
}

data class SuperwallEventInfo(val event: SuperwallEvent, val params: Map<String, Any>)
