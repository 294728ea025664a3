/*
 * Holds one SessionBuilder, created with the holder and never reassigned.
 */
package app.fenberen.actions;

public final class BuilderHolder {
    public final SessionBuilder builder = new SessionBuilder();
}
