/*
 * Holds the Settings screen's state in one flow. The email is read once, when the view model is
 * built. isPremium follows the paywall SDK's subscription status for as long as the view model
 * lives.
 */
package settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.quiz.requireUserDependencies
import com.superwall.sdk.Superwall
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import com.superwall.sdk.paywall.presentation.PaywallPresentationHandler
import com.superwall.sdk.paywall.presentation.register
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class SettingsViewState(
    val isPremium: Boolean,
    val email: String,
)

/**
 * The signed-in account's email and plan. The plan follows the paywall's subscription status, so a
 * purchase made from the upgrade paywall hides the upgrade button.
 */
class SettingsViewModel : ViewModel() {
    /**
     * Starts as not premium until the first subscription status arrives.
     */
    private val mutableState = MutableStateFlow(
        SettingsViewState(isPremium = false, email = requireUserDependencies().user.email)
    )
    val uiState: StateFlow<SettingsViewState> = mutableState

    val paywallHandler = PaywallPresentationHandler()

    init {
        viewModelScope.launch {
            // Each emitted status replaces isPremium. Only Active counts as premium, so any other
            // status shows the upgrade button again. The collection ends when viewModelScope is
            // cancelled.
            Superwall.instance.subscriptionStatus.collect { status ->
                mutableState.update { it.copy(isPremium = status is SubscriptionStatus.Active) }
            }
        }
    }

    /** Registers the "settings" placement; paywallHandler receives the outcome. */
    fun onUpgradeButtonClick() {
        Superwall.instance.register("settings", null, paywallHandler)
    }
}
