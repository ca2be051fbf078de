/*
 * Base for simple Kotlin types that renders them as text: annotations in brackets, then the type
 * name, then type arguments in angle brackets, then "?" when marked nullable. Subclasses supply
 * refinement and the nullability change.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.collections.CollectionsKt;

public abstract class TypeMarkerBase extends AbstractKotlinType implements SimpleTypeMarker, TypeArgumentListMarker {
   public TypeMarkerBase() {
      super(null);
   }

   public abstract TypeMarkerBase refine(kotlin.reflect.jvm.internal.impl.types.l value);

   public abstract TypeMarkerBase withNullability(boolean nullable);

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();

      for(AnnotationDescriptor annotation : this.getAnnotations()) {
         // Each annotation is rendered with renderer k, wrapped in brackets and followed by a
         // space, before the type name.
         TextAppender.append(sb, "[", DescriptorRenderer.O(DescriptorRenderer.k, annotation, null, 2, null), "] ");
      }

      sb.append(this.typeName());
      if (!this.getArguments().isEmpty()) {
         // A limit of -1 joins every argument without truncation. For example, name Map with
         // arguments K and V gives "Map<K, V>".
         CollectionsKt.joinTo(this.getArguments(), sb, ", ", "<", ">", -1, "...", null);
      }

      if (this.isMarkedNullable()) {
         // For example, a nullable Map with arguments K and V and no annotations prints "Map<K,
         // V>?".
         sb.append("?");
      }

      String string = sb.toString();
      return string;
   }
}
