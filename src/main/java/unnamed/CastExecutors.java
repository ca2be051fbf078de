/*
 * Adapts an ExecutorService to zzrx. An executor that already is one is returned as it is. A
 * scheduled executor gets the scheduled adapter, and any other executor gets the plain adapter.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzrx;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public abstract class CastExecutors {
    public static zzrx adapt(ExecutorService executorService) {
        if (executorService instanceof zzrx) {
            return (zzrx) executorService;
        }
        if (executorService instanceof ScheduledExecutorService) {
            return new ScheduledExecutorAdapter((ScheduledExecutorService) executorService);
        }
        return new ExecutorAdapter(executorService);
    }
}
