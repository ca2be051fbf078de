/*
 * Function0 adapter: each invoke calls Dispatcher2.computeValue with the stored owner and returns
 * its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class LazyValueInvoker implements Function0 {

    public final Dispatcher2 owner;

    public LazyValueInvoker(Dispatcher2 companion) {
        owner = companion;
    }

    @Override
    public Object invoke() {
        return Dispatcher2.computeValue(this.owner);
    }
}
