/*
 * A stateless singleton function that casts its argument to KParameter and returns
 * StringProvider.asString of it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KParameter;

public class ParameterMapper implements Function1 {
    public static final ParameterMapper INSTANCE = new ParameterMapper();

    @Override
    public Object invoke(Object parameter) {
        return StringProvider.asString((KParameter) parameter);
    }
}
