/*
 * Stateless Kotlin function object, shared through INSTANCE, whose invoke casts its argument and
 * passes it to a method named d.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class DescriptorMapper implements Function1 {
    public static final /* synthetic */ DescriptorMapper INSTANCE = new DescriptorMapper();

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((kotlin.reflect.jvm.internal.impl.util.e.b) null).d((kotlin.reflect.jvm.internal.impl.builtins.d) obj);
    }
}
