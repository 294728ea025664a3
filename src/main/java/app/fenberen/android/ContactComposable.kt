package app.fenberen.android

import android.os.Bundle

/** Composable lambda for the Contact destination. */
class ContactComposable(
    val navController: B2.Q,
) : D7.f_2 {

    override fun d(scope: Any?, entry: Any?, composerObject: Any?, changed: Any?): Any? {
        val navBackStackEntry = entry as B2.m_2
        val composer = composerObject as Y.o_2
        // An entry without arguments is decoded from an empty Bundle instead of a null one.
        val bundle = navBackStackEntry.a() ?: Bundle()
        val decoded = D2.d_2.b(
            Routes.Contact.serializer(),
            bundle,
            navBackStackEntry.r.u.toMap().mapValues { (it.value as B2.h_2).a },
        ) as Routes.Contact
        composer.T(893280486)
        // The back callback is rebuilt only when the controller changes.
        val backChanged = composer.i(navController)
        var navigateBack = composer.H()
        if (backChanged || navigateBack == Y.k.a) {
            navigateBack = B2.w_2(navController, 3)
            composer.e0(navigateBack)
        }
        composer.p(false)

        // ContactSupportAction leaves recording id and message unset, so this screen receives
        // their route defaults on that path.
        a.a_2.d(
            navigateBack as () -> Unit,
            decoded.context,
            decoded.source,
            decoded.recordingId,
            decoded.message,
            null,
            composer,
            0,
        )
        return Unit
    }
}
