/*
 * Singleton function that casts its argument to ClassDescriptor and returns
 * ClassDescriptorNames.fqNameOf of it wherever a Function1 is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public class ClassDescriptorMapper implements Function1 {

    public static final ClassDescriptorMapper INSTANCE = new ClassDescriptorMapper();

    @Override
    public Object invoke(Object obj) {
        return ClassDescriptorNames.fqNameOf((ClassDescriptor) obj);
    }
}
