/*
 * A zero-argument function that, on each invoke, passes its stored delegate to
 * LazyScopeWrapper.createScope and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DelegatingFunction0 implements Function0 {
    public final Function0 delegate;

    public DelegatingFunction0(Function0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke() {
        return LazyScopeWrapper.createScope(delegate);
    }
}
