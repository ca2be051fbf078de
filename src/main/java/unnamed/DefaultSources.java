/*
 * Shared array holding the two wrappers KnownWrappers.primary and KnownWrappers.secondary, in that
 * order.
 */
package unnamed;

public abstract class DefaultSources {
    public static final ByteArrayWrapper[] items = {KnownWrappers.primary, KnownWrappers.secondary};
}
