/*
 * Abstract ValueType base whose subclasses supply resolveAll and resolveValue; enabled passes
 * straight to ValueType.
 */
package app.fenberen.actions;

import java.util.List;

public abstract class BaseResolver extends ValueType {
    public abstract List resolveAll(Object value);

    public abstract Object resolveValue();

    public BaseResolver(boolean enabled) {
        super(enabled);
    }
}
