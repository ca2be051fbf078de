/*
 * Helpers that treat a raw url string as a source reference.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class SourceContentRefKt {
  public static final boolean isSameRef(String ref1, String ref2) {
    return Intrinsics.areEqual(ref1, ref2);
  }

  public static int hashCodeOf(String url) {
    return url.hashCode();
  }

  public static String describe(String url) {
    return "SourceContentRef(" + StringsKt.substringBefore(url, "://", url) + ":/\u2026)";
  }

  public static String fromRaw(String url) {
    Intrinsics.checkNotNullParameter(url, "raw");
    return url;
  }
}
