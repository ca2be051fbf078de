/*
 * Mutable holder for a flags int plus four lists. The field, method and type lists start empty;
 * the extension list is filled at construction with one j() result per MetadataExtensions entry
 * from a_4.c(). The getters return the stored lists themselves, so changes made through them are
 * shared with every other holder of the reference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.km.internal.extensions.MetadataExtensions;
import kotlin.collections.CollectionsKt;

public final class MetadataHolder {
   public final List typeList;
   public final List extensionList;
   public int flags;
   public final List fieldList;
   public final List methodList;

   public MetadataHolder(int flags) {
      this.flags = flags;
      this.fieldList = new ArrayList();
      // ArrayList(0) starts just as empty as new ArrayList(); only the initial capacity differs.
      this.methodList = new ArrayList(0);
      this.typeList = new ArrayList(0);
      Iterable extensions = (Iterable) MetadataExtensions.a_4.c();
      // Presized to the extension count when the source is a Collection, and to 10 otherwise.
      ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(extensions, 10));
      for (MetadataExtensions extension : (Iterable<MetadataExtensions>) extensions) {
         list.add(extension.j());
      }

      this.extensionList = list;
   }

   public final List getTypeList() {
      return this.typeList;
   }

   public final List getExtensionList() {
      return this.extensionList;
   }

   public final int getFlags() {
      return this.flags;
   }

   public final List getFieldList() {
      return this.fieldList;
   }

   public final List getMethodList() {
      return this.methodList;
   }

   public final void setFlags(int flags) {
      this.flags = flags;
   }
}
