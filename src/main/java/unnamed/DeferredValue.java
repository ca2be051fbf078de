/*
 * Function0 adapter that keeps a ValueSource and, on each invoke, returns whatever
 * ValueSource.compute yields for it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DeferredValue
    implements Function0
{

    public final ValueSource source;

    public DeferredValue(ValueSource source)
    {
        this.source = source;
    }

    public Object invoke()
    {
        return ValueSource.compute(source);
    }
}
