/*
 * Zero-argument function that calls PropertyImpl.createGetter on the stored property each time it
 * is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class PropertyGetter implements Function0 {
    public final PropertyImpl owner;

    public PropertyGetter(PropertyImpl property) {
        this.owner = property;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return PropertyImpl.createGetter(this.owner);
    }
}
