package app.fenberen.home

import androidx.lifecycle.viewModelScope

import com.superwall.sdk.Superwall
import com.superwall.sdk.paywall.presentation.register

import kotlinx.coroutines.launch

import app.core.PurchaseManager

suspend fun createNote(viewModel: HomeViewModel, type: NoteType) {
    // Subscribers skip the usage check; others need usage loaded, or this throws.
    if (!PurchaseManager.hasActiveSubscription()) {
        val usage = viewModel.usageRepository.usage ?: throw IllegalStateException("Required value was null.")
        if (!(usage.subscription > 0)) {
            // Without a subscription or remaining allowance, the draft is only saved once the paywall grants access
            Superwall.instance.register("createNote", mapOf("noteType" to type), feature = {
                viewModel.viewModelScope.launch { saveDraftNow(viewModel, type) }
            })
            return
        }
    }
    // Reached by subscribers or when usage.subscription is above zero.
    viewModel.saveDraft(type)
}
