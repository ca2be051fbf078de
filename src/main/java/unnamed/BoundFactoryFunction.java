/*
 * Binds a factory to its owning transformer and forwards each argument, cast to Event, to the
 * static Transformer.Factory.create together with both; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class BoundFactoryFunction implements Function1 {

    public final Transformer.Factory factory;

    public final Transformer owner;

    public BoundFactoryFunction(Transformer.Factory factory, Transformer transformer) {
        this.factory = factory;
        this.owner = transformer;
    }

    @Override
    public Object invoke(Object obj) {
        return Transformer.Factory.create(this.factory, this.owner, (Event) obj);
    }
}
