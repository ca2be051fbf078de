/*
 * Reverses a list in place through Collections.reverse and throws for a null list. The list must
 * allow its elements to be set.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReversedListsKt extends ListBase {
    public static void reverseInPlace(List<?> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Collections.reverse(list);
    }
}
