/*
 * A function object that builds a fresh UserServices on each invocation with a user.
 */
package app.launch

import user.model.User

/** Builds the services of the user it is handed, from the app's graph. */
class UserServicesFactory(val graph: AppGraph) : (User) -> UserServices {
    override fun invoke(user: User): UserServices = UserServices(graph, user)
}
