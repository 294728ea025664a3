/*
 * A protobuf-lite builder with one chained setter per field of the cached user. Each setter writes
 * onto the builder's instance through a UserProto static helper and returns the builder, as used
 * in UserProtoSerializer.writeTo.
 */
package user.session;

import app.fenberen.usermanagement.data.UserProto;
import com.google.protobuf.GeneratedMessageLite;

/** The protobuf-lite builder of UserProto, the cached user. */
public final class UserProtoBuilder extends GeneratedMessageLite.Builder<UserProto, UserProtoBuilder> {
    public UserProtoBuilder(UserProto defaultInstance) {
        super(defaultInstance);
    }

    public UserProtoBuilder setId(String id) {
        // copyOnWrite runs before every change, so a message already built from this builder stays
        // untouched. Every setter keeps this order.
        copyOnWrite();
        UserProto.setIdOf(instance, id);
        return this;
    }

    public UserProtoBuilder setCreatedAt(long createdAt) {
        copyOnWrite();
        UserProto.setCreatedAtOf(instance, createdAt);
        return this;
    }

    public UserProtoBuilder setEmail(String email) {
        copyOnWrite();
        UserProto.setEmailOf(instance, email);
        return this;
    }

    public UserProtoBuilder setCredits(int credits) {
        copyOnWrite();
        UserProto.setCreditsOf(instance, credits);
        return this;
    }

    public UserProtoBuilder setIsAdmin(boolean isAdmin) {
        copyOnWrite();
        UserProto.setIsAdminOf(instance, isAdmin);
        return this;
    }

    public UserProtoBuilder setConsentedToRecord(boolean consentedToRecord) {
        copyOnWrite();
        UserProto.setConsentedToRecordOf(instance, consentedToRecord);
        return this;
    }
}
