package app.launch

import app.auth.AuthStateListener
import app.auth.AuthTrigger
import app.auth.AuthUser
import app.ui.FolderSelectionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class UserServicesListener(
    val kind: Int,
    val provideUserServices: Any,
) : AuthStateListener {
    /**
     * The kind decides what provideUserServices must be: a CoroutineScope for 0, a
     * FolderSelectionLambda otherwise. Any other type throws ClassCastException.
     */
    override fun onAuthEvent(
        user: AuthUser,
        trigger: AuthTrigger,
    ) {
        when (kind) {
            0 -> {
                (provideUserServices as CoroutineScope).launch(Dispatchers.IO) { registerPaywall(user, trigger) }
            }
            else -> {
                val tag = Timber
                tag.l("UserServicesUserListener")
                tag.f("User added. Setting user services...")

                // The lambda's result must be UserServices, and it replaces whatever was stored
                // for an earlier user.
                val userServices = (provideUserServices as FolderSelectionLambda).invoke(user) as UserServices
                app.fenberen.quiz.userDependencies = userServices

                tag.l("UserServicesUserListener")
                tag.f("User services set")
            }
        }
    }
}
