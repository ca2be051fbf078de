/*
 * Runnable that gets the engine from the given measurement service and passes the app metadata to
 * it after a fixed sequence of preparatory calls.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzq;

public final class MeasurementTask implements Runnable {
    public final MeasurementService service;
    public final zzq appMetadata;

    public MeasurementTask(MeasurementService measurementService, zzq zzqVar) {
        this.service = measurementService;
        this.appMetadata = zzqVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MeasurementService.getEngine(this.service).e();
        com.google.android.gms.measurement.internal.c3 engine = MeasurementService.getEngine(this.service);
        zzq zzqVar = this.appMetadata;
        engine.f().h();
        engine.g();
        // Throws if field a of the metadata is null or empty, so S is not reached for such
        // metadata.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(zzqVar.a);
        engine.S(zzqVar);
    }
}
