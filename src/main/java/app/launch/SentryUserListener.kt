/*
 * On every user load, whatever the reason, replaces Sentry's current user with a new one that
 * carries only the loaded user's id and email.
 */
package app.launch

import io.sentry.Sentry
import user.model.User
import user.model.UserListener
import user.model.UserLoadReason

/** Tells crash reporting who the loaded user is. */
object SentryUserListener : UserListener {
    override fun onUserLoaded(user: User, reason: UserLoadReason) {
        Sentry.setUser(io.sentry.protocol.User().apply { id = user.id; email = user.email })
    }
}
