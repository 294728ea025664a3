package launch

import app.launch.AppGraph

/** What a sync run needs: the app's graph, and what to do once the user is loaded. */
class Launcher(val graph: AppGraph, val onLoaded: (() -> Unit)?)
