package app.launch

import app.auth.AuthTrigger
import app.auth.AuthUser
import app.core.PurchaseManager
import com.superwall.sdk.Superwall
import com.superwall.sdk.paywall.presentation.register

suspend fun registerPaywall(
    user: AuthUser,
    trigger: AuthTrigger,
) {
    PurchaseManager.identifyUser(user.id, user.token)

    val publicStatus = PurchaseManager.hasActiveSubscription()
    // Paywalls are registered only without an active subscription: a login trigger registers
    // onboarding, any other trigger appLaunchAuthenticated.
    if (!publicStatus) {
        if (trigger == AuthTrigger.LOGIN) {
            Superwall.instance.register("onboarding")
        } else {
            Superwall.instance.register("appLaunchAuthenticated")
        }
    }
}
