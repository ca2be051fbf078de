/*
 * Tests whether a span overlaps any range in a list of number pairs. Both the span and each range
 * are treated as closed intervals, whatever order their endpoints come in.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RangeOverlapChecker {
    public static final RangeOverlapChecker INSTANCE = new RangeOverlapChecker();

    /**
     * Example: the span (10, 5) becomes [5, 10]. The range (10, 20) touches it at 10, because 10
     * <= 10 and 5 <= 20, so the result is true; (11, 20) gives false. Each pair element must be a
     * Number, or the cast throws a ClassCastException.
     */
    public final boolean overlaps(long start, long end, List occupiedRanges) {
        Intrinsics.checkNotNullParameter(occupiedRanges, "occupiedRanges");
        long min = Math.min(start, end);
        long max = Math.max(start, end);
        Iterable<kotlin.Pair> iterable = occupiedRanges;
        // An empty Collection returns false at once, and an empty iterable of another kind reaches
        // the same result through the loop.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        for (kotlin.Pair coordinates : iterable) {
            long currentStartPosition = ((Number) coordinates.getFirst()).longValue();
            long currentEndPosition = ((Number) coordinates.getSecond()).longValue();
            long occupiedMinPos = Math.min(currentStartPosition, currentEndPosition);
            long occupiedMaxPos = Math.max(currentStartPosition, currentEndPosition);
            if (occupiedMinPos <= max && min <= occupiedMaxPos) {
                return true;
            }
        }
        return false;
    }
}
