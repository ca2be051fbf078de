/*
 * Groups a main format with a list of alternative formats. Formatting goes through the main format
 * alone. The b() result holds an empty first list and then the b() result of every format, main
 * format first. Equality and hashing cover both the main format and the list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlinx.datetime.internal.format.FormatStructure;
import kotlinx.datetime.internal.format.NonConcatenatedFormatStructure;
import kotlinx.datetime.internal.format.formatter.FormatterStructure;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class AlternativesFormat implements NonConcatenatedFormatStructure {
   public final FormatStructure mainFormat;
   /**
    * Alternatives in list order. b() casts each element to FormatStructure, so any other element
    * type throws there.
    */
   public final List formats;

   public AlternativesFormat(FormatStructure mainFormat, List formats) {
      Intrinsics.checkNotNullParameter(mainFormat, "mainFormat");
      Intrinsics.checkNotNullParameter(formats, "formats");
      this.mainFormat = mainFormat;
      this.formats = formats;
   }

   @Override
   public FormatterStructure a() {
      // Only mainFormat takes part here; the alternatives in formats are ignored.
      return this.mainFormat.a();
   }

   @Override
   public OperationSequence b() {
      List collection = CollectionsKt.emptyList();
      List formats = ListBuilders.create();
      // The main format goes in first, so it always comes before the alternatives. For example,
      // main M with formats [A, B] gives [M.b(), A.b(), B.b()].
      formats.add(this.mainFormat.b());

      FormatStructure structure;
      for(Iterator iterator = this.formats.iterator(); iterator.hasNext(); formats.add(structure.b())) {
         structure = (FormatStructure)iterator.next();
      }

      List operations = ListBuilders.build(formats);
      return new OperationSequence(collection, operations);
   }

   public final List getFormats() {
      return this.formats;
   }

   public final FormatStructure getMainFormat() {
      return this.mainFormat;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other instanceof AlternativesFormat) {
         if (Intrinsics.areEqual(this.mainFormat, ((AlternativesFormat)other).mainFormat) && Intrinsics.areEqual(this.formats, ((AlternativesFormat)other).formats)) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public int hashCode() {
      // Uses the same two fields as equals, so equal objects get equal hashes.
      return this.mainFormat.hashCode() * 31 + this.formats.hashCode();
   }

   @Override
   public String toString() {
      // Only the alternatives list is printed; mainFormat does not appear.
      return "AlternativesParsing(" + this.formats + ')';
   }
}
