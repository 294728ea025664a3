/*
 * Turns Superwall trigger-fire events into analytics user properties that mark the experiment and
 * variant the user fell into; every other event is ignored.
 */
package app.core

import com.superwall.sdk.analytics.superwall.SuperwallEvent
import com.superwall.sdk.analytics.superwall.SuperwallEventInfo
import com.superwall.sdk.delegate.SuperwallDelegate

class SuperwallDelegateAdapter(

): SuperwallDelegate {

    override fun handleSuperwallEvent(eventInfo: SuperwallEventInfo) {
        if (eventInfo.event is SuperwallEvent.TriggerFire) {
            // The ids become part of the key names, so experiment_id 7 gives the key
            // sw_experiment_7 set to true.
            val experimentParams = mapOf(
                "sw_experiment_" + eventInfo.params["experiment_id"] to true,
                "sw_variant_" + eventInfo.params["variant_id"] to true
            )
            AnalyticsTracker.setUserProperties(experimentParams, false)
        }
    }
}
