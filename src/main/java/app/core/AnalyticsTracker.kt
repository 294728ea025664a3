/*
 * Sends user properties and named events to Mixpanel and Superwall, catching and logging every
 * exception under the Analytics tag instead of throwing. Both methods read mixpanel, so it must be
 * assigned before the first call.
 */
package app.core

import com.superwall.sdk.Superwall
import com.superwall.sdk.identity.setUserAttributes
import com.superwall.sdk.paywall.presentation.register
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import timber.log.Timber

object AnalyticsTracker {
    /**
     * If it is still unassigned, each method fails with UninitializedPropertyAccessException,
     * which its catch block logs.
     */
    lateinit var mixpanel: MixpanelAPI

    @Suppress("UNCHECKED_CAST")
    fun setUserProperties(properties: Map<String, Any>, forwardToSuperwall: Boolean) {
        try {
            val propertyStore = mixpanel.people
            for ((key, value) in properties) {
                // Other value types go to Mixpanel as their toString form, so a list of a and b is
                // stored as "[a, b]".
                when (value) {
                    is String, is Int, is Double, is Boolean, is Long -> propertyStore?.set(key, value)
                    else -> propertyStore?.set(key, value.toString())
                }
            }

            if (forwardToSuperwall) {
                // Superwall receives the unconverted map, not the strings written to Mixpanel.
                val attrs = properties as Map<String, Any?>
                Superwall.instance.setUserAttributes(attrs)
            }
        } catch (e: Exception) {
            Timber.tag("Analytics").e(e, "Failed to set user properties")
        }
    }

    fun trackEvent(name: String, properties: Map<String, Any>?) {
        try {
            val json = JSONObject()
            // A null map leaves the object empty. A value JSONObject rejects, such as Double.NaN,
            // throws here before either service is called.
            properties?.forEach { (k, v) -> json.put(k, v) }

            // Track to Mixpanel
            if (!mixpanel.hasOptedOutTracking()) {
                mixpanel.track(name, json)
            }

            // Track to Superwall as well
            Superwall.instance.register(
                name,
                properties
            )

            Timber.tag("Analytics").d("Tracking event $name properties=$properties")
        } catch (e: Exception) {
            Timber.tag("Analytics").e(e, "Failed to track event: $name")
        }
    }
}
