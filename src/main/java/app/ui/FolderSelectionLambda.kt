package app.ui

import android.app.Application
import app.launch.AppGraph
import app.launch.UserServices
import user.model.User

/** Kind 15: builds the services of the user it is handed, from the app's graph. */
class FolderSelectionLambda(val kind: Int, val graph: AppGraph, val application: Application) : (Any?) -> Any? {
    override fun invoke(user: Any?): Any? = UserServices(graph, user as User)
}
