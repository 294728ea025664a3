package app.fenberen.android

/**
 * The token may be null and is forwarded to the Login route unchanged.
 */
class LoginWithTokenAction(val token: String?) : D7.b_2 {

    override fun invoke(options: Any?): Any? {
        (options as B2.V_2).a(Routes.Login(token), e3.b_2.x)
        return Unit
    }
}
