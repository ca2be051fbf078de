/*
 * Function adapter that casts its argument to TransformHost.Request and passes it, with the
 * captured host, to TransformHost.apply.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class DelegatingAction implements Function1 {
    public final TransformHost host;

    public DelegatingAction(TransformHost host) {
        this.host = host;
    }

    @Override
    public Object invoke(Object request) {
        return TransformHost.apply(this.host, (TransformHost.Request) request);
    }
}
