package user.model

/** Why the user was (re)loaded, handed to each UserListener. */
enum class UserLoadReason { SIGN_IN, INITIAL_LOAD, TOKEN_REFRESH, REFRESH, UNKNOWN }
