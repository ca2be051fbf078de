/*
 * Widens a display window so it covers every task range. The merged start is the smaller of
 * minStartTime and the least positive range start; the merged end is the larger of maxEndTime and
 * the greatest positive range end.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class TaskRangeMerger {


    public static final TaskRangeMerger INSTANCE = new TaskRangeMerger();

    public final ScheduleDisplayWindow mergeBounds(long minStartTime, long maxEndTime, List taskRanges) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskRanges, "taskRanges");
        long mergedMin = minStartTime;
        long mergedMax = maxEndTime;

        for (Iterator iterator = ((Iterable) taskRanges).iterator(); iterator.hasNext(); ) {
            TimeRange range = (TimeRange) iterator.next();
            // Starts or ends of 0 or below are skipped. For example, bounds 100 to 200 with ranges
            // (50, 0) and (0, 300) give 50 to 300.
            if (range.getStart() > 0L) {
                mergedMin = Math.min(mergedMin, range.getStart());
            }

            if (range.getEnd() > 0L) {
                mergedMax = Math.max(mergedMax, range.getEnd());
            }
        }

        // The original bounds are passed along next to the merged ones.
        return new ScheduleDisplayWindow(mergedMin, mergedMax, minStartTime, maxEndTime);
    }
}
