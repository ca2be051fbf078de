/*
 * kotlinx.serialization descriptor for a primitive, identified only by its serial name and
 * PrimitiveKind. It reports zero elements, its element accessors always throw, and equals,
 * hashCode and toString are built from those fields.
 */
package unnamed;

import kotlin.KotlinNothingValueException;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class PrimitiveSerialDescriptor implements SerialDescriptor {
   public final String serialName;
   public final PrimitiveKind kind;

   public PrimitiveSerialDescriptor(String serialName, PrimitiveKind kind) {
      this.serialName = serialName;
      this.kind = kind;
   }

   private final Void throwNoElements() {
      throw new IllegalStateException("Primitive descriptor does not have elements");
   }

   @Override
   public int getElementsCount() {
      return 0;
   }

   @Override
   public String getElementName(int index) {
      // throwNoElements always throws IllegalStateException, so the next line never runs; it is
      // there because a Void-returning call gives the compiler no proof that control ends.
      this.throwNoElements();
      throw new KotlinNothingValueException();
   }

   @Override
   public SerialDescriptor getElementDescriptor(int index) {
      this.throwNoElements();
      throw new KotlinNothingValueException();
   }

   @Override
   public String getSerialName() {
      return this.serialName;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (!(other instanceof PrimitiveSerialDescriptor)) {
         result = false;
      } else {
         String name = this.getSerialName();
         PrimitiveSerialDescriptor descriptor = (PrimitiveSerialDescriptor)other;
         // Intrinsics.areEqual compares with equals and treats two nulls as equal, so distinct
         // descriptors with the same name and kind are equal.
         if (Intrinsics.areEqual(name, descriptor.getSerialName()) && Intrinsics.areEqual(this.getKind(), descriptor.getKind())) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public PrimitiveKind getKind() {
      return this.kind;
   }

   @Override
   public int hashCode() {
      // Uses the same two fields that equals compares, so equal descriptors hash alike; for
      // example, a name hash of 10 and a kind hash of 2 give 10 + 62 = 72.
      return this.getSerialName().hashCode() + this.getKind().hashCode() * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("PrimitiveDescriptor(");
      builder.append(this.getSerialName());
      builder.append(')');
      return builder.toString();
   }
}
