/*
 * Pairs a name with an ArgumentSpec; both are final and set once.
 */
package app.fenberen.actions;

public final class NamedRef {
    public final String name;
    public final ArgumentSpec target;

    public NamedRef(String name, ArgumentSpec target) {
        this.name = name;
        this.target = target;
    }
}
