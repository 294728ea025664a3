/*
 * Its static block creates a ThreadLocal and stores no reference.
 */
package app.fenberen.actions;

public final class ThreadState {
    static {
        new ThreadLocal<>();
    }
}
