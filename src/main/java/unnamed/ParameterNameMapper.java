/*
 * Stateless function object that returns StringProvider.nameOf for a KParameter; any other
 * argument throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KParameter;

public class ParameterNameMapper implements Function1 {
    public static final ParameterNameMapper INSTANCE = new ParameterNameMapper();

    public ParameterNameMapper() {
    }

    @Override
    public Object invoke(final Object p1) {
        return StringProvider.nameOf((KParameter) p1);
    }

}
