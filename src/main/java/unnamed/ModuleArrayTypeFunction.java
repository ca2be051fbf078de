/*
 * Binds an array element type and, when invoked, casts the argument to ModuleDescriptor and
 * returns ArrayTypeFactory.typeFor for that element and module. An argument of any other type
 * throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public class ModuleArrayTypeFunction implements Function1 {
    public final ArrayElementType elementType;

    public ModuleArrayTypeFunction(ArrayElementType elementType) {
        this.elementType = elementType;
    }

    @Override
    public Object invoke(Object obj) {
        return ArrayTypeFactory.typeFor(this.elementType, (ModuleDescriptor) obj);
    }
}
