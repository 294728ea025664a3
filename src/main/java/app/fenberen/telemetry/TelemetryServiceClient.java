/*
 * Configures binding to the client telemetry service. The constructor passes the constant 270 and
 * the callbacks to a_2, and the overrides supply the b_2.b array, an empty Bundle, the constant
 * from d(), the service interface descriptor, the start action, and the wrapping of a returned
 * IBinder in a proxy.
 */
package app.fenberen.telemetry;

import A4.c_2;
import A4.k;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.a_2;

import Q4.b_2;

import x4.d_2;

import z4.m_2;

public final class TelemetryServiceClient extends a_2 {

    public final k options;


    public TelemetryServiceClient(Context context, Looper looper, c_2 serviceCallbacks, k options, m_2 onConnected, m_2 onFailure) {
        super(context, looper, 270, serviceCallbacks, onConnected, onFailure);
        this.options = options;
    }

    @Override
    public final d_2[] o() {
        return b_2.b;
    }

    @Override
    public final Bundle p() {
        k options = this.options;
        // getClass() throws NullPointerException when options is null, so a null options fails
        // here. Otherwise its contents are not used, and the Bundle is always empty.
        options.getClass();
        return new Bundle();
    }

    @Override
    public final int d() {
        return 203400000;
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final IInterface n(IBinder binder) {

        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns the in-process object when the service lives in this process
        // and null otherwise. A null result fails the instanceof test, so the binder gets a new
        // proxy with the same descriptor.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (localInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) localInterface;
        } else {
            return new TelemetryServiceProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
        }
    }
}
