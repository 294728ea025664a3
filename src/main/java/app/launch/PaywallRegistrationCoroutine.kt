/*
 * Identifies the loaded user to PurchaseManager, then registers a Superwall placement only when no
 * active subscription is reported: "onboarding" after sign-in, "appLaunchAuthenticated" for any
 * other load reason.
 */
package app.launch

import user.model.User
import user.model.UserLoadReason
import app.core.PurchaseManager
import com.superwall.sdk.Superwall
import com.superwall.sdk.paywall.presentation.register

suspend fun registerPaywall(
    user: User,
    trigger: UserLoadReason,
) {
    PurchaseManager.identifyUser(user.id, user.email)

    val publicStatus = PurchaseManager.hasActiveSubscription()
    if (!publicStatus) {
        if (trigger == UserLoadReason.SIGN_IN) {
            Superwall.instance.register("onboarding")
        } else {
            Superwall.instance.register("appLaunchAuthenticated")
        }
    }
}
