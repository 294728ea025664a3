/*
 * Plain mutable holder of counts, flags and one value, with no methods.
 */
package app.fenberen.actions;

public final class NodeState {
    public int capacity;
    public int count;
    public boolean dirty;
    public boolean frozen;
    public boolean locked;
    public int size;
    public Object value;
    public boolean removed;
}
