/*
 * Wraps a non-null KClass so it can serve as a map or set key. Equality and hashing both delegate
 * to the wrapped class, and toString() gives the Java class name obtained through
 * ClassMapping.toJavaClass.
 */
package unnamed;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;

public final class KClassKey {
    public final KClass kotlinClass;

    public KClassKey(KClass kotlinClass) {
        Intrinsics.checkNotNullParameter(kotlinClass, "klass");
        this.kotlinClass = kotlinClass;
    }

    @Override
    public boolean equals(Object other) {
        // Two keys are equal only when both are KClassKey and their classes compare equal; a null
        // argument fails the instanceof test and yields false.
        return other instanceof KClassKey && Intrinsics.areEqual(this.kotlinClass, ((KClassKey) other).kotlinClass);
    }

    @Override
    public int hashCode() {
        return this.kotlinClass.hashCode();
    }

    @Override
    public String toString() {
        String name = ClassMapping.toJavaClass(this.kotlinClass).getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return name;
    }
}
