/*
 * Defines the static B_2 registered under the name "ClientTelemetry.API", built once from a
 * LoginHelpers(0) instance and a new settings object. The constructor passes all five of its
 * arguments unchanged to f_2.
 */
package app.fenberen.telemetry;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import v6.B_2;

import y4.b_2;
import y4.e_2;
import y4.f_2;

public final class TelemetryClient extends f_2 {
    public static final B_2 telemetryApi;

    static {
        com.google.android.material.datepicker.c_2 clientSettings = new com.google.android.material.datepicker.c_2();

        LoginHelpers client = new LoginHelpers(0);
        telemetryApi = new B_2("ClientTelemetry.API", client, clientSettings);
    }

    public TelemetryClient(Context context, HiddenActivity hiddenActivity, B_2 api, b_2 clientSettings, e_2 observer) {
        super(context, hiddenActivity, api, clientSettings, observer);
    }
}
