package app.launch

import app.ui.FolderSelectionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import user.model.User
import user.model.UserListener
import user.model.UserLoadReason

class UserServicesListener(
    val kind: Int,
    val provideUserServices: Any,
) : UserListener {
    /**
     * The kind decides what provideUserServices must be: a CoroutineScope for 0, a
     * FolderSelectionLambda otherwise. Any other type throws ClassCastException.
     */
    override fun onUserLoaded(
        user: User,
        trigger: UserLoadReason,
    ) {
        when (kind) {
            0 -> {
                (provideUserServices as CoroutineScope).launch(Dispatchers.IO) { registerPaywall(user, trigger) }
            }
            else -> {
                val tag = Timber
                tag.tag("UserServicesUserListener")
                tag.d("User added. Setting user services...")

                // The lambda's result must be UserServices, and it replaces whatever was stored
                // for an earlier user.
                val userServices = (provideUserServices as FolderSelectionLambda).invoke(user) as UserServices
                app.fenberen.quiz.userDependencies = userServices

                tag.tag("UserServicesUserListener")
                tag.d("User services set")
            }
        }
    }
}
