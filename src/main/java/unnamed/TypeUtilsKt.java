/*
 * Type predicates: isPrimitiveOrWrapped holds when a type's key is a ClassifierType, either
 * directly or as a FlexibleTypeWrapper's delegate; isNullableType defers to q.l.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.q;

public abstract class TypeUtilsKt {
   public static final boolean isPrimitiveOrWrapped(AbstractKotlinType type) {
      TypeElement typeKey = type.getTypeKey();
      return typeKey instanceof ClassifierType
            || typeKey instanceof FlexibleTypeWrapper && ((FlexibleTypeWrapper)typeKey).getDelegate() instanceof ClassifierType;
   }

   public static final boolean isNullableType(AbstractKotlinType type) {
      return q.l(type);
   }
}
