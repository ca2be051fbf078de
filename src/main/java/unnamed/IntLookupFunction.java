/*
 * Adapts an IntLookupSource to a Kotlin Function1: the argument is unboxed with Number.intValue()
 * and passed with the held source to IntLookupSource.lookup. A non-Number argument fails with
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class IntLookupFunction implements Function1 {
    public final IntLookupSource source;

    public IntLookupFunction(IntLookupSource source) {
        this.source = source;
    }

    @Override
    public Object invoke(Object obj) {
        return IntLookupSource.lookup(this.source, ((Number) obj).intValue());
    }
}
