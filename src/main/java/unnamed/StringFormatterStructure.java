/*
 * Formatter piece that writes a fixed string: a appends the stored text to the builder, whatever
 * the data and the acceptOnlyWellFormatted flag are.
 */
package unnamed;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;
import kotlin.jvm.internal.Intrinsics;

public final class StringFormatterStructure implements FormatterStructure {
   public final String string;

   public StringFormatterStructure(String string) {
      Intrinsics.checkNotNullParameter(string, "string");
      this.string = string;
   }

   @Override
   public void a(Object data, Appendable builder, boolean acceptOnlyWellFormatted) {
      // Any Throwable, including an IOException from Appendable.append, is rethrown as the same
      // object through rethrow, so callers see the original type even though a declares none.
      try {
         Intrinsics.checkNotNullParameter(builder, "builder");
         builder.append(this.string);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions (such as IOException from Appendable) without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased and checks nothing, so the original object is thrown; the
      // RuntimeException return type exists only so callers can write throw.
      throw (T) thrown;
   }
}
