/*
 * Function0 wrapper that, when invoked, passes its stored RequestOwner to
 * RequestOwner.RequestCallback2.j and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ServiceInvoker implements Function0<Object> {
    public final RequestOwner owner;

    public ServiceInvoker(RequestOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return RequestOwner.RequestCallback2.j(this.owner);
    }
}
