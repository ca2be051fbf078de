/*
 * Captures a callback and its request at construction so the pair can be passed around as a
 * Function0 and run later; invoke returns whatever the static call yields.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

// Forwards the call to RequestOwner.RequestCallback2#runDeferred
public class DeferredBlockCall implements Function0 {

    public final RequestOwner.RequestCallback2 target;
    public final RequestOwner request;

    public DeferredBlockCall(RequestOwner.RequestCallback2 target, RequestOwner request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public Object invoke() {
        return RequestOwner.RequestCallback2.runDeferred(target, request);
    }
}
