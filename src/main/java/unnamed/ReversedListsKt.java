package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ReversedListsKt extends ListBase {
    /**
     * Mutates the list passed in. Collections.reverse throws UnsupportedOperationException for
     * lists without set support.
     */
    public static void reverseInPlace(List<?> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Collections.reverse(list);
    }
}
