/*
 * Function adapter that casts its argument to TypeCheckerHelper.Element, passes it with owner and
 * context to TypeCheckerHelper.transform and returns that result; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;

public class TypeSystemFunction implements Function1 {

    public final TypeCheckerHelper owner;
    public final TypeSystemContext context;

    public TypeSystemFunction(final TypeCheckerHelper owner0, final TypeSystemContext context0) {
        owner = owner0;
        context = context0;
    }

    @Override
    public Object invoke(Object p1) {
        return TypeCheckerHelper.transform(owner, context, (TypeCheckerHelper.Element) p1);
    }
}
