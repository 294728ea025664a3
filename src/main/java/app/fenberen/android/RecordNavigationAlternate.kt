/*
 * Same as RecordNavigation, but passes e3.b_2.w instead of e3.b_2.v.
 */
package app.fenberen.android

object RecordNavigationAlternate : D7.b_2 {

    override fun invoke(options: Any?): Any? {
        (options as B2.V_2).a(Routes.Record, e3.b_2.w)
        return Unit
    }
}
