/*
 * Holds sign-in options: a refresh-token flag and a server client id, both read from an
 * OptionsBuilder. DEFAULT sets the flag to false and leaves the id as the builder has it, and
 * equality and hashing compare just these two fields.
 */
package app.fenberen.auth;

import A4.Preconditions;

import Z2.OptionsBuilder;

import java.util.Arrays;

import y4.ApiOptions;

public final class SignInOptions implements ApiOptions {
    public static final SignInOptions DEFAULT;
    public final boolean forceCodeForRefreshToken;
    public final String serverClientId;

    static {
        OptionsBuilder builder = new OptionsBuilder();
        builder.forceCodeForRefreshToken = Boolean.FALSE;
        DEFAULT = new SignInOptions(builder);
    }

    public SignInOptions(OptionsBuilder builder) {
        // The cast and unboxing throw NullPointerException if the builder's flag was left null, so
        // every builder must set it, as DEFAULT does.
        this.forceCodeForRefreshToken = ((Boolean) builder.forceCodeForRefreshToken).booleanValue();
        this.serverClientId = (String) builder.serverClientId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        SignInOptions signInOptions = (SignInOptions) obj;
        signInOptions.getClass();
        if (!Preconditions.equal(null, null) || this.forceCodeForRefreshToken != signInOptions.forceCodeForRefreshToken) {
            return false;
        }
        return Preconditions.equal(this.serverClientId, signInOptions.serverClientId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, with a null in the first slot, so equal
        // options always give equal hashes.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.forceCodeForRefreshToken), this.serverClientId});
    }
}
