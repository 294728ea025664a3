/*
 * Passes Routes.Record and e3.b_2.v to the B2.V_2 it is called with.
 */
package app.fenberen.android

object RecordNavigation : D7.b_2 {

    override fun invoke(options: Any?): Any? {
        (options as B2.V_2).a(Routes.Record, e3.b_2.v)
        return Unit
    }
}
