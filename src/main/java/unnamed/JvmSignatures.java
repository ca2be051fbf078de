/*
 * Builds JVM-style descriptor strings for classes and methods, delegating the encoding of each
 * type to descriptorOf and ParameterDescriptorMapper.
 */
package unnamed;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public abstract class JvmSignatures {
    public static final CharSequence describeClass(Class cls) {
        java.util.Objects.requireNonNull(cls);
        return class$SignatureKt.descriptorOf(cls);
    }

    public static final String describeMethod(Method method){
        return JvmSignatures.methodSignature(method);
    }
    public static CharSequence describeClassSequence(Class cls) {
        return describeClass(cls);
    }

    public static final String methodSignature(Method method) {
        // Name, then parameter descriptors joined with no separator inside parentheses, then the
        // return descriptor; limit -1 means no truncation, so the ellipsis never appears.
        return method.getName() + ArraysKt.joinToString(method.getParameterTypes(), "", "(", ")", -1, "...", ParameterDescriptorMapper.INSTANCE) + class$SignatureKt.descriptorOf(method.getReturnType());
    }
}
