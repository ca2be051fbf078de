/*
 * A Function0 that holds a Dispatcher2 and a ResolverContext and calls Dispatcher2.computeBound
 * with both when invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class PairBoundFunction0 implements Function0 {
    public final Dispatcher2 owner;
    public final ResolverContext argument;

    public PairBoundFunction0(Dispatcher2 owner, ResolverContext argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        return Dispatcher2.computeBound(owner, argument);
    }
}
