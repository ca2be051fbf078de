/*
 * Defers building a constructor for a class descriptor until invoked: each invoke passes the
 * stored owner and descriptor to ConstructorOwner.createConstructor and returns its result, with
 * no caching here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;

public class ClassConstructorInvoker implements Function0 {

    public final ConstructorOwner owner;

    public final ClassConstructorDescriptor descriptor;

    public ClassConstructorInvoker(ConstructorOwner owner, ClassConstructorDescriptor classConstructorDescriptor) {
        this.owner = owner;
        this.descriptor = classConstructorDescriptor;
    }

    @Override
    public Object invoke() {
        Object result;
        result = ConstructorOwner.createConstructor(owner, descriptor);
        return result;
    }
}
