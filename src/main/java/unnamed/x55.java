/*
 * requireParallelism rejects a level below 1 with IllegalArgumentException. withDebugName wraps
 * the dispatcher argument in DebugNamedDispatcher only when a name is given and otherwise returns
 * it unchanged.
 */
package unnamed;

public abstract class x55 {
    public static final void requireParallelism(int i) {
        if (i < 1) {
            throw new IllegalArgumentException(("Expected positive parallelism level, but got " + i).toString());
        }
    }

    public static final kotlinx.coroutines.c withDebugName(kotlinx.coroutines.c dispatcher, String str) {
        if (str != null) {
            dispatcher = new DebugNamedDispatcher(dispatcher, str);
        }
        return dispatcher;
    }
}
