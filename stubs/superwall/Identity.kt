// Stand-in for Superwall's identity extensions (com.superwall.sdk.identity): identify and user attributes.
package com.superwall.sdk.identity

import com.superwall.sdk.Superwall

fun Superwall.identify(userId: String) {
    this.userId = userId
}

fun Superwall.setUserAttributes(attributes: Map<String, Any?>) {
    // A null value removes the attribute.
    for ((key, value) in attributes) {
        if (value == null) userAttributes.remove(key) else userAttributes[key] = value
    }
}
