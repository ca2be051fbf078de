/*
 * CoroutineScope singleton whose context is always EmptyCoroutineContext. Coroutines launched in
 * it therefore get no Job and no dispatcher from the scope itself.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class EmptyCoroutineScope implements CoroutineScope {
    public static final EmptyCoroutineScope instance = new EmptyCoroutineScope();

    @Override
    public CoroutineContext getCoroutineContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }
}
