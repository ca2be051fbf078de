/*
 * Function adapter that casts its argument to Method, passes it with owner to
 * ServiceClassInspector.inspectMethod and returns that result; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;

public class MethodMapper implements Function1 {

    public final ServiceClassInspector owner;

    public MethodMapper(final ServiceClassInspector owner0) {
        owner = owner0;
    }

    @Override
    public Object invoke(Object p1) {
         return ServiceClassInspector.inspectMethod(owner, (Method) p1);
    }
}
