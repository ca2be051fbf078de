/*
 * Helpers that attach an enhancement type to an unwrapped type. enhancementOf reads the
 * enhancement from a TypeWithEnhancement, as b0(), and gives null for other types. enhance and
 * enhanceTransformed take that enhancement from an origin, optionally passing it through a
 * transform. They then call withEnhancement. withEnhancement strips existing wrappers and wraps
 * the plain type according to its kind.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement;
import kotlin.jvm.internal.Intrinsics;

public abstract class TypeEnhancementUtilsKt {
   public static final AbstractKotlinType enhancementOf(AbstractKotlinType type) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      AbstractKotlinType result;
      if (type instanceof TypeWithEnhancement) {
         result = ((TypeWithEnhancement)type).b0();
      } else {
         result = null;
      }

      return result;
   }

   /**
    * If origin carries no enhancement, this returns type after unwrapping, without a new wrapper.
    */
   public static final UnwrappedKotlinType enhance(UnwrappedKotlinType type, AbstractKotlinType origin) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      Intrinsics.checkNotNullParameter(origin, "origin");
      return withEnhancement(type, enhancementOf(origin));
   }

   public static final UnwrappedKotlinType enhanceTransformed(UnwrappedKotlinType type, AbstractKotlinType origin, Function1 transform) {
      AbstractKotlinType enhancement;
      // enhancement ends as null when origin has none or transform returns null; transform is
      // called only when there is an enhancement.
      found: {
         Intrinsics.checkNotNullParameter(type, "<this>");
         Intrinsics.checkNotNullParameter(origin, "origin");
         Intrinsics.checkNotNullParameter(transform, "transform");
         AbstractKotlinType t = enhancementOf(origin);
         if (t != null) {
            enhancement = (AbstractKotlinType)transform.invoke(t);
            if (enhancement != null) {
               break found;
            }
         }

         enhancement = null;
      }

      return withEnhancement(type, enhancement);
   }

   public static final UnwrappedKotlinType withEnhancement(UnwrappedKotlinType type, AbstractKotlinType enhancement) {
      Intrinsics.checkNotNullParameter(type, "<this>");
      if (type instanceof TypeWithEnhancement) {
         // Unwraps nested layers one by one, so an old enhancement is replaced, not stacked. For
         // example, a wrapper around T given e2 recurses on A0() and returns T wrapped with e2.
         return withEnhancement(((TypeWithEnhancement)type).A0(), enhancement);
      } else if (enhancement != null && !Intrinsics.areEqual(enhancement, type)) {
         if (type instanceof TypeMarkerBase) {
            return new EnhancedTypeMarker((TypeMarkerBase)type, enhancement);
         } else if (type instanceof FlexibleKotlinType) {
            return new EnhancedFlexibleType((FlexibleKotlinType)type, enhancement);
         } else {
            // Any type other than the two handled kinds throws here.
            throw new NoWhenBranchMatchedException();
         }
      } else {
         return type;
      }
   }
}
