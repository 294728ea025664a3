package app.launch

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
     * UserServicesFactory otherwise. Any other type throws ClassCastException.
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
                Timber.tag("UserServicesUserListener").d("User added. Setting user services...")

                // The new user's services replace whatever was stored for an earlier user.
                app.fenberen.quiz.userDependencies = (provideUserServices as UserServicesFactory).invoke(user)

                Timber.tag("UserServicesUserListener").d("User services set")
            }
        }
    }
}
