/*
 * A DataStore serializer that maps a nullable User to a UserProto and back, using the id to tell a
 * stored user from none.
 */
package storage

import androidx.datastore.core.Serializer
import app.fenberen.usermanagement.data.UserProto
import java.io.InputStream
import java.io.OutputStream
import kotlinx.datetime.Instant
import user.model.User

/** Stores the cached user as a UserProto message; an empty store holds no user. */
class UserProtoSerializer : Serializer<User?> {
  override val defaultValue: User? = null

  override suspend fun readFrom(input: InputStream): User? {
    val proto = UserProto.parseFrom(input)
    // A null user is written as an empty message. That message parses back with an empty id, so it
    // reads as null again.
    if (proto.id.isEmpty()) return null
    // createdAt is stored as epoch milliseconds.
    return User(proto.id, Instant.fromEpochMilliseconds(proto.createdAt), proto.email, proto.credits, proto.isAdmin, proto.consentedToRecord)
  }

  override suspend fun writeTo(t: User?, output: OutputStream) {
    val builder = UserProto.newBuilder()
    if (t != null) {
      builder.setId(t.id).setCreatedAt(t.createdAt.toEpochMilliseconds()).setEmail(t.email).setCredits(t.credits)
        .setIsAdmin(t.isAdmin).setConsentedToRecord(t.consentedToRecord)
    }
    builder.build().writeTo(output)
  }
}
