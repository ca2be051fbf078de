/*
 * Queues a health-data log call for the measurement service. The constructor stores only the
 * dispatcher, event name and first value; execute() sends them with a fixed level to the
 * dispatcher's service.
 */
package unnamed;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzcc;

public final class LogHealthDataTask extends ActivityCallbackBase {
    public final String eventName;
    public final Object value;
    public final MeasurementDispatcher dispatcher;

    /**
     * flag, level, secondValue and thirdValue are accepted but not stored.
     */
    public LogHealthDataTask(MeasurementDispatcher dispatcher, boolean flag, int level, String eventName, Object value, Object secondValue, Object thirdValue) {
        super(dispatcher, false);
        this.dispatcher = dispatcher;
        this.eventName = eventName;
        this.value = value;
    }

    /**
     * The level is always 5 whatever was passed in, and the second and third slots are wrapped
     * nulls; a missing service throws NullPointerException.
     */
    @Override
    public final void execute() {
        ((zzcc) java.util.Objects.requireNonNull(MeasurementDispatcher.serviceOf(this.dispatcher))).logHealthData(5, this.eventName, ObjectWrapper.wrap(this.value), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
    }
}
