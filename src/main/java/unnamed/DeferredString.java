/*
 * Wraps a string key as a function that resolves it through StringProvider each time it is
 * invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DeferredString implements Function0 {

    public final String value;

    public DeferredString(String value) {
        this.value = value;
    }

    @Override
    public Object invoke() {
        return StringProvider.resolve(value);
    }
}
