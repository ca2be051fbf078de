/*
 * Two payload signing choices, NONE and X_AMZ_CONTENT_SHA256, with an entries list built once from
 * values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum PayloadSigningMode {
  NONE,
  X_AMZ_CONTENT_SHA256;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  @NotNull
  public static EnumEntries<PayloadSigningMode> getEntries() {
    return $ENTRIES;
  }

}
