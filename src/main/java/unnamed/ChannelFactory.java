/*
 * Builds a coroutine context by passing 1 and the given name to ThreadContexts.newContext.
 */
package unnamed;

public abstract class ChannelFactory {
    
    public static final kotlinx.coroutines.k create(String name) {
        return ThreadContexts.newContext(1, name);
    }
}
