/*
 * Builds a one-line summary of an HTTP call. It joins "HTTP", the method, the URL, "-->" and two
 * status values, separated by spaces.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class HttpLogFormatter {
   public static final String formatHttpLog(aws.smithy.kotlin.runtime.http.e call) {
      Intrinsics.checkNotNullParameter(call, "<this>");
      // The six parts are joined in list order with single spaces.
      return IterableExtensions.joinToString((Iterable)CollectionsKt.listOf("HTTP", call.d().getMethod(), call.d().getUrl(), "-->", call.f().getStatus().h0(), call.f().getStatus().g0()), " ", null, null, 0, null, null, 62, null);
   }
}
