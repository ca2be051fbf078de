/*
 * Turns plain Java values into typed constant-value objects. createConstantValue checks the
 * runtime class: each boxed primitive and String maps to one wrapper class, and each primitive
 * array is boxed into a list and handed to createArrayValueFromList. That method converts every
 * element by calling back into createConstantValue through createConstantValueDefault, so the two
 * methods recurse one level for arrays. The array's type comes from the module now when a module
 * is given, or from a PrimitiveArrayTypeFunction otherwise. The shared INSTANCE holds no state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class ConstantValueFactory {
    public static final ConstantValueFactory INSTANCE = new ConstantValueFactory();

    /**
     * Boxed scalars and String are checked first, then the eight primitive array classes; null
     * gives a NullConstantValue, and any other input, such as an Object[] or a List, gives null,
     * so callers must handle a null result.
     */
    public final ConstantValue createConstantValue(Object value, ModuleDescriptor module) {
        if (value instanceof Byte) {
            return new ByteConstantValue(((Number) value).byteValue());
        }
        if (value instanceof Short) {
            return new ShortConstantValue(((Number) value).shortValue());
        }
        if (value instanceof Integer) {
            return new IntConstantValue(((Number) value).intValue());
        }
        if (value instanceof Long) {
            return new LongConstantValue(((Number) value).longValue());
        }
        if (value instanceof Character) {
            return new CharConstantValue(((Character) value).charValue());
        }
        if (value instanceof Float) {
            return new FloatConstantValue(((Number) value).floatValue());
        }
        if (value instanceof Double) {
            return new DoubleConstantValue(((Number) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return new BooleanConstantValue(((Boolean) value).booleanValue());
        }
        if (value instanceof String) {
            return new StringConstantValue((String) value);
        }
        // Example: new int[]{1, 2} becomes the list [1, 2] of Integer, each element becomes an
        // IntConstantValue, and the array is tagged PrimitiveType.INT.
        if (value instanceof byte[]) {
            return createArrayValueFromList(ArraysKt.toList((byte[]) value), module, PrimitiveType.BYTE);
        }
        if (value instanceof short[]) {
            return createArrayValueFromList(ArraysKt.toList((short[]) value), module, PrimitiveType.SHORT);
        }
        if (value instanceof int[]) {
            return createArrayValueFromList(ArraysKt.toList((int[]) value), module, PrimitiveType.INT);
        }
        if (value instanceof long[]) {
            return createArrayValueFromList(ArraysKt.toList((long[]) value), module, PrimitiveType.LONG);
        }
        if (value instanceof char[]) {
            return createArrayValueFromList(ArraysKt.toList((char[]) value), module, PrimitiveType.CHAR);
        }
        if (value instanceof float[]) {
            return createArrayValueFromList(ArraysKt.toList((float[]) value), module, PrimitiveType.FLOAT);
        }
        if (value instanceof double[]) {
            return createArrayValueFromList(ArraysKt.toList((double[]) value), module, PrimitiveType.DOUBLE);
        }
        if (value instanceof boolean[]) {
            return createArrayValueFromList(ArraysKt.toList((boolean[]) value), module, PrimitiveType.BOOLEAN);
        }
        // instanceof is false for null, so a null value passes every check above and only reaches
        // this test.
        if (value == null) {
            return new NullConstantValue();
        }
        return null;
    }

    /**
     * Wraps an already converted element list with an explicit type; a null list or type makes
     * Intrinsics throw before anything is built.
     */
    public final ArrayValue createArrayValue(List value, AbstractKotlinType type) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(type, "type");
        return new TypedArrayValue(value, type);
    }

    /**
     * Elements for which createConstantValue returns null are dropped; for lists built from
     * primitive arrays every element converts, so the result has as many entries as the input.
     */
    public final ArrayValue createArrayValueFromList(List value, ModuleDescriptor module, PrimitiveType primitiveType) {
        ArrayValue arrayValue;
        Iterable<Object> iterable = (Iterable) CollectionsKt.toList((Iterable) value);
        List mutableList = new ArrayList();
        for (Object obj : iterable) {
            // Mask 2 makes createConstantValueDefault pass a null module, so each element is
            // converted without module information.
            ConstantValue createConstantValue = createConstantValueDefault(this, obj, null, 2, null);
            if (createConstantValue != null) {
                mutableList.add(createConstantValue);
            }
        }
        // With a module, the array type is taken now from module.f().P(primitiveType), and a null
        // result makes Intrinsics throw.
        if (module != null) {
            TypeMarkerBase arrayType = module.f().P(primitiveType);
            Intrinsics.checkNotNullExpressionValue(arrayType, "getPrimitiveArrayKotlinType(...)");
            arrayValue = new TypedArrayValue(mutableList, arrayType);
        } else {
            // Without a module the array type is resolved later from the primitive type
            PrimitiveArrayTypeFunction typeFunction = new PrimitiveArrayTypeFunction(primitiveType);
            arrayValue = new ArrayValue(mutableList, typeFunction);
        }
        return arrayValue;
    }

    /**
     * Delegates to primitiveArrayType with the same arguments, so the module must not be null.
     */
    public static AbstractKotlinType getArrayType(PrimitiveType primitiveType, ModuleDescriptor moduleDescriptor) {
        return primitiveArrayType(primitiveType, moduleDescriptor);
    }

    /**
     * Throws from Intrinsics when the module is null or when the looked-up array type is null.
     */
    public static final AbstractKotlinType primitiveArrayType(PrimitiveType primitiveType, ModuleDescriptor it) {
        Intrinsics.checkNotNullParameter(it, "it");
        TypeMarkerBase arrayType = it.f().P(primitiveType);
        Intrinsics.checkNotNullExpressionValue(arrayType, "getPrimitiveArrayKotlinType(...)");
        return arrayType;
    }

    public static ConstantValue createConstantValueDefault(ConstantValueFactory constantValueFactory, Object value, ModuleDescriptor moduleDescriptor, int defaultsMask, Object unused) {
        // Follows Kotlin's default-argument bridge pattern: when bit 2 of defaultsMask is set, the
        // module argument is replaced by null.
        return constantValueFactory.createConstantValue(value, (defaultsMask & 2) != 0 ? null : moduleDescriptor);
    }
}
