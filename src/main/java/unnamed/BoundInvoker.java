/*
 * Captures a RequestOwner and a callback so that a no-argument Kotlin function can later run
 * RequestOwner.RequestCallback2.compute on both.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class BoundInvoker implements Function0<Object> {
    public final RequestOwner owner;
    public final RequestOwner.RequestCallback2 state;

    public BoundInvoker(RequestOwner requestOwner, RequestOwner.RequestCallback2 requestCallback2) {
        this.owner = requestOwner;
        this.state = requestCallback2;
    }

    @Override
    public Object invoke() {
        return RequestOwner.RequestCallback2.compute(owner, state);
    }
}
