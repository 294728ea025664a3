package user.model

import kotlinx.datetime.Instant

/** The signed-in user as the backend describes them, cached in the user DataStore. */
data class User(
  val id: String,
  val createdAt: Instant,
  val email: String,
  val credits: Int,
  val isAdmin: Boolean,
  val consentedToRecord: Boolean,
)
