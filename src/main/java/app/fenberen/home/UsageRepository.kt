/*
 * Exposes the user's credit count as a Usage.
 */
package app.fenberen.home

import user.model.User

/** What the signed-in user may still create without a subscription. */
data class Usage(val subscription: Int)

/**
 * The user's remaining allowance: the credits the backend reported for them at sign-in. Any
 * credit left lets a note be created without a subscription.
 */
class UsageRepository(private val user: User) {
    /**
     * Each read builds a new Usage from user.credits, so it never returns null.
     */
    val usage: Usage?
        get() = Usage(user.credits)
}
