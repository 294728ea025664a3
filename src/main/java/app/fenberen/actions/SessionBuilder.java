/*
 * build() copies enabled, label and active into a new SessionOptions; label must be null or a
 * String.
 */
package app.fenberen.actions;

import sessions.SessionOptions;

public final class SessionBuilder {
    public boolean active;
    public boolean enabled;
    public Object label;

    public final SessionOptions build() {
        return new SessionOptions(this.enabled, (String) this.label, null, this.active, null, null, false);
    }
}
