/*
 * Wraps a service IBinder, passing the binder, descriptor and type straight to a_2 without adding
 * behavior.
 */
package app.fenberen.telemetry;

import android.os.IBinder;
import O4.a_2;

public final class TelemetryServiceProxy extends a_2 {
    public TelemetryServiceProxy(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
