/*
 * Decides for each scheduled shooting task whether its target rises above the horizon at some
 * sampled moment of the task's time window, as seen from the plan's location.
 * buildTaskVisibilityMap pairs tasks with their parameters by position and stores one boolean per
 * schedule task id. isTaskVisible checks its inputs, works out how many samples cover the window
 * and asks an altitude series provider for them. The default provider calls AstronomyUtil and
 * turns any thrown error into a null series, which counts as not visible.
 */
package unnamed;

import com.belrorel.astronomy.AstronomyUtil;
import com.belrorel.dwarflab.data.bean.schedule.PlanParam;
import com.belrorel.dwarflab.data.bean.schedule.TaskParam;
import com.belrorel.dwarflab.ui.fragment.schedule.ScheduleAltitudeSeriesProvider;
import com.belrorel.lib_base.data.bean.ShootingTask;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.ArraysKt;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * 可见性计算器：负责根据任务参数与定位参数，计算任务是否“可见”（在给定时间范围内存在高度角> 0的时刻）。
 */
public final class ScheduleVisibilityCalculator {

    public final static ScheduleVisibilityCalculator INSTANCE;

    /**
     * The default provider, used when the bridge's mask leaves the provider out; it forwards to
     * computeAltitudes.
     */
    public static final ScheduleAltitudeSeriesProvider DEFAULT_ALTITUDE_SERIES_PROVIDER =
            (ra, dec, longitude, latitude, startTime, intervalMinutes, count) ->
                    computeAltitudes(ra, dec, longitude, latitude, startTime, intervalMinutes, count);

    public static final float[] computeAltitudes(double ra, double dec, double longitude, double latitude, long startTime, int intervalMinutes, int count) {
        Object result;
        // Result serves only to capture failure: a success holds the float array, and any
        // Throwable replaces it with a failure object.
        try {
            Result.Companion companion = Result.Companion;
            result = AstronomyUtil.getObjectAltitudesBatch(ra, dec, longitude, latitude, startTime, intervalMinutes, count);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(e);
        }
        // A failed computation yields no series
        return (float[]) ((result instanceof Result.Failure) ? null : result);
    }

    // Default-argument bridge: mask bit 8 defaults the interval to 1, bit 0x10 the provider
    public static Map buildTaskVisibilityMap$default(ScheduleVisibilityCalculator calculator, List tasks, List taskParams, PlanParam planParam, int intervalMinutes, ScheduleAltitudeSeriesProvider altitudeSeriesProvider, int mask, Object marker) {
        // Other mask bits and the marker are ignored; mask 0x18 uses interval 1 and the default
        // provider whatever was passed in.
        return calculator.buildTaskVisibilityMap(tasks, taskParams, planParam, (mask & 8) != 0 ? 1 : intervalMinutes, (mask & 0x10) != 0 ? DEFAULT_ALTITUDE_SERIES_PROVIDER : altitudeSeriesProvider);
    }

    public final Map buildTaskVisibilityMap(List tasks, List taskParams, PlanParam planParam, int intervalMinutes, ScheduleAltitudeSeriesProvider altitudeSeriesProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tasks, "tasks");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskParams, "taskParams");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(planParam, "planParam");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(altitudeSeriesProvider, "altitudeSeriesProvider");
        // LinkedHashMap keeps the tasks' order; a repeated schedule task id keeps its first
        // position but takes the later task's value.
        Map linkedHashMap = new LinkedHashMap<>();
        // zip stops at the shorter list, so extra tasks or extra params are dropped without error
        // instead of being paired wrongly.
        for (kotlin.Pair pair : (List<kotlin.Pair>) kotlin.collections.CollectionsKt.zip((Iterable) tasks, (Iterable) taskParams)) {
            linkedHashMap.put(((ShootingTask) pair.getFirst()).getSchedule_task_id(), INSTANCE.isTaskVisible((TaskParam) pair.getSecond(), planParam, intervalMinutes, altitudeSeriesProvider));
        }
        return linkedHashMap;
    }

    public final boolean isTaskVisible(TaskParam taskParam, PlanParam planParam, int intervalMinutes, ScheduleAltitudeSeriesProvider altitudeSeriesProvider) {
        boolean visible = false;
        if (!hasValidCoordinates(taskParam)) {
            return false;
        }
        if (!hasValidLocation(planParam)) {
            return false;
        }
        // Zero or negative start or end times count as unset; an end equal to the start is allowed
        // and gives one sample.
        if (taskParam.getStartTime() <= 0 || taskParam.getEndTime() <= 0) {
            return false;
        }
        if (taskParam.getEndTime() < taskParam.getStartTime()) {
            return false;
        }
        if (intervalMinutes <= 0) {
            return false;
        }
        long j = intervalMinutes * 60L;
        // Ceiling division plus one samples both ends of the window: a window of 5400 with a step
        // of 3600 gives (5400+3599)/3600 = 2, plus 1, so 3 samples, the last falling past the end.
        // An end equal to the start gives 1 sample.
        int iMax = Math.max(1, (int) ((taskParam.getEndTime() - taskParam.getStartTime() + j - 1L) / j) + 1);
        float[] fArrComputeAltitudeSeries = altitudeSeriesProvider.computeAltitudeSeries(taskParam.getRa(), taskParam.getDec(), planParam.getLongitude(), planParam.getLatitude(), taskParam.getStartTime(), intervalMinutes, iMax);
        if (fArrComputeAltitudeSeries == null) {
            return false;
        }
        // take keeps no more values than were requested; a shorter array is used as it is.
        Iterable<Number> altitudes = (Iterable) ArraysKt.take(fArrComputeAltitudeSeries, iMax);
        // An empty series skips the loop and leaves visible false; otherwise the first altitude
        // above 0 ends the search.
        if (!(altitudes instanceof Collection) || !((Collection) altitudes).isEmpty()) {
            Iterator<Number> it = altitudes.iterator();
            while (it.hasNext()) {
                if (it.next().floatValue() > 0.0f) {
                    visible = true;
                    break;
                }
            }
        }
        return visible;
    }

    public final boolean hasValidCoordinates(TaskParam taskParam) {
        // NaN fails the comparison and an infinity exceeds MAX_VALUE, so any finite value passes
        // and NaN or infinite values are rejected.
        return Math.abs(taskParam.getRa()) <= Double.MAX_VALUE && Math.abs(taskParam.getDec()) <= Double.MAX_VALUE;
    }

    public final boolean hasValidLocation(PlanParam planParam) {
        // Same finiteness test for the observer's latitude and longitude.
        return Math.abs(planParam.getLatitude()) <= Double.MAX_VALUE && Math.abs(planParam.getLongitude()) <= Double.MAX_VALUE;
    }

    static {
        INSTANCE = new ScheduleVisibilityCalculator();
    }
}
