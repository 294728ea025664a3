package app.launch

import user.model.User

/** The signed-in user's part of the dependency graph, built when the user is loaded. */
class UserServices(val graph: AppGraph, val user: User)
