/*
 * Returns a new empty ThreadLocal on each call; the name argument is ignored.
 */
package unnamed;

public abstract class ThreadLocals {
    public static final ThreadLocal createThreadLocal(NameSymbol name) {
        return new ThreadLocal<>();
    }
}
