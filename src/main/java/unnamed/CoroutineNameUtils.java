/*
 * Builds a CoroutineName that nests under the context's existing name, joined by a colon.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineNameUtils {
    public static final CoroutineName nestedCoroutineName(CoroutineContext coroutineContext, String name) {
        CoroutineName coroutineName = coroutineContext.get(CoroutineName.Companion.getKEY());
        String parentName = coroutineName != null ? coroutineName.getName() : null;
        // With a context named "sync" and name "upload" the result is "sync:upload"; with no name
        // in the context it is just "upload".
        return parentName != null ? new CoroutineName(parentName + ":" + name) : new CoroutineName(name);
    }
}
