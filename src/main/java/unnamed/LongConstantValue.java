/*
 * Integral constant holding a boxed long; its type is the module's built-in Long, and its text
 * form reads as Kotlin source.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class LongConstantValue extends IntegralConstantValue
{

    public LongConstantValue(long l)
    {
        super(Long.valueOf(l));
    }

    public SimpleKotlinType getType(ModuleDescriptor moduledescriptor)
    {
        Intrinsics.checkNotNullParameter(moduledescriptor, "module");
        // Taking the type from the given module's built-ins ties it to that module's Long.
        SimpleKotlinType longType = moduledescriptor.getBuiltIns().getLongType();
        Intrinsics.checkNotNullExpressionValue(longType, "getLongType(...)");
        return longType;
    }

    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        // A value of 5 prints as 5.toLong().
        stringbuilder.append(((Number)getValue()).longValue());
        stringbuilder.append(".toLong()");
        return stringbuilder.toString();
    }
}
