/*
 * Builds one shared SaverScope, keyed "Auth.GOOGLE_SIGN_IN_API", from a LoginHelpers made with 7
 * and a c_2, once at class load.
 */
package app.fenberen.auth;

import com.google.android.material.datepicker.c_2;

import C4.LoginHelpers;

import v6.SaverScope;

public abstract class GoogleSignInApi {
    public static final SaverScope GOOGLE_SIGN_IN_API;

    static {
        c_2 clientBuilder = new c_2();
        LoginHelpers loginHelpers = new LoginHelpers(7);
        GOOGLE_SIGN_IN_API = new SaverScope("Auth.GOOGLE_SIGN_IN_API", loginHelpers, clientBuilder);
    }
}
