/*
 * Mutable metadata for one enum entry: a name, an annotation list that starts empty, and the
 * enum-entry extensions collected at construction from each registered MetadataExtensions that
 * supplies one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.km.internal.extensions.KmEnumEntryExtension;
import kotlin.reflect.jvm.internal.impl.km.internal.extensions.MetadataExtensions;

public final class EnumEntryMetadata {
   public String name;
   public final List annotations;
   public final List extensions;

   public EnumEntryMetadata(String name) {
      this.name = name;
      this.annotations = new ArrayList(0);
      // The extension list is built only here, so it reflects the registry as read when this entry
      // was created.
      Iterable registered = (Iterable)MetadataExtensions.a_4.c();
      ArrayList found = new ArrayList();
      // collect the enum entry extension of every registered metadata extension that has one
      for (MetadataExtensions metadataExtensions : (Iterable<MetadataExtensions>)registered) {
         KmEnumEntryExtension extension = metadataExtensions.d();
         if (extension != null) {
            found.add(extension);
         }
      }

      this.extensions = found;
   }

   public final List getAnnotations() {
      return this.annotations;
   }

   @Override
   public String toString() {
      // Returns only the name, which stays mutable after construction.
      return this.name;
   }
}
