/*
 * Lists the two checksum calculation modes and exposes them as a Kotlin entries list, built once
 * from values() in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum ChecksumCalculationMode {
   WHEN_SUPPORTED,
   WHEN_REQUIRED;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<ChecksumCalculationMode> getEntries() {
      return $ENTRIES;
   }
}
