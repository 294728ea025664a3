/*
 * When invoked, calls navController.o with Routes.Home(null) and RecordNavigation.
 */
package app.fenberen.android

class HomeNavigationAction(val navController: B2.Q) : () -> Unit {
    override fun invoke() {
        navController.o(Routes.Home(null), RecordNavigation)
    }
}
