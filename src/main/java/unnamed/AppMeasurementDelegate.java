/*
 * Forwards each measurement call either to the helper returned once by the given q2's I() method
 * or to that q2 itself. Most results come back unchanged; zza is the exception and returns a fixed
 * number.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhg;

import java.util.List;
import java.util.Map;

public final class AppMeasurementDelegate extends MeasurementDelegateBase {
    public final com.google.android.gms.measurement.internal.t2 measurementHelper;
    public final com.google.android.gms.measurement.internal.q2 measurementService;

    public AppMeasurementDelegate(com.google.android.gms.measurement.internal.q2 appMeasurement) {
        super(null);
        // Null is rejected before I() is called, so a null argument fails here with a
        // NullPointerException and not at the first forwarded call.
        java.util.Objects.requireNonNull(appMeasurement);
        this.measurementService = appMeasurement;
        // Fetched once here and reused by every method below that goes through measurementHelper.
        this.measurementHelper = appMeasurement.I();
    }

    @Override
    public final int zza(String str) {
        this.measurementHelper.Q(str);
        // Returns 25 whatever the argument is; the argument is only handed to the helper's Q.
        return 25;
    }

    @Override
    public final long zzb() {
        return this.measurementService.N().t0();
    }

    @Override
    public final String zzh() {
        return this.measurementHelper.V();
    }

    @Override
    public final String zzi() {
        return this.measurementHelper.W();
    }

    @Override
    public final String zzj() {
        return this.measurementHelper.X();
    }

    @Override
    public final String zzk() {
        // Gives the same V() result as zzh.
        return this.measurementHelper.V();
    }

    @Override
    public final List zzm(String str, String str2) {
        return this.measurementHelper.Z(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return this.measurementHelper.a0(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        // The string is passed together with the current elapsedRealtime reading from the
        // service's a(); zzr below does the same through m in place of l.
        this.measurementService.y().l(str, this.measurementService.a().elapsedRealtime());
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        // Goes through measurementService.I() again here, not through the cached
        // measurementHelper.
        this.measurementService.I().o(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        this.measurementService.y().m(str, this.measurementService.a().elapsedRealtime());
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.measurementHelper.r(str, str2, bundle);
    }

    @Override
    public final void zzu(zzhg listener) {
        this.measurementHelper.x(listener);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.measurementHelper.D(bundle);
    }

    @Override
    public final void zzx(zzhg listener) {
        this.measurementHelper.N(listener);
    }
}
