/*
 * Annotations view that recognizes exactly one FqName. c returns EnhancedTypeDescriptor.INSTANCE
 * for that name and null for any other. The view reports itself non-empty, yet iteration yields
 * nothing.
 */
package unnamed;

import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SingleFqNameAnnotations implements Annotations {
   public final FqName fqName;

   public SingleFqNameAnnotations(FqName fqNameToMatch) {
      Intrinsics.checkNotNullParameter(fqNameToMatch, "fqNameToMatch");
      this.fqName = fqNameToMatch;
   }

   @Override
   public EnhancedTypeDescriptor c(FqName fqName) {
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      EnhancedTypeDescriptor result;
      // Matches by equals, so only a name equal to the constructor argument finds the descriptor.
      if (Intrinsics.areEqual(fqName, this.fqName)) {
         result = EnhancedTypeDescriptor.INSTANCE;
      } else {
         result = null;
      }

      return result;
   }

   @Override
   public boolean Y(FqName fqName) {
      return Annotations.b.b(this, fqName);
   }

   /**
    * Returns false for every instance, whatever the iterator yields.
    */
   @Override
   public boolean isEmpty() {
      return false;
   }

   @Override
   public Iterator iterator() {
      return CollectionsKt.emptyList().iterator();
   }
}
