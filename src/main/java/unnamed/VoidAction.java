/*
 * Abstract callback with a single execute method that takes no arguments and returns nothing.
 */
package unnamed;

public abstract class VoidAction {
    public abstract void execute();
}
