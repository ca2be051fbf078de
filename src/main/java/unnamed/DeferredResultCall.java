/*
 * Holds a RequestHandler so its result computation can be passed as a Function0, recomputed on
 * every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

// Forwards the call to RequestHandler#computeResult
public class DeferredResultCall implements Function0 {

    public final RequestHandler source;

    public DeferredResultCall(RequestHandler source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return RequestHandler.computeResult(source);
    }
}
