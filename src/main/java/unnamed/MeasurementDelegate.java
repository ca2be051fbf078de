/*
 * Adapts a zzil to the MeasurementApiBase contract. Every overridden method passes its arguments
 * straight to the same-named method on the delegate and returns that result unchanged, whether it
 * is an int, a long, a String, a List or a Map. No state is kept apart from the delegate, so all
 * behaviour, including any threading or failure, is the zzil's own.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhg;
import com.google.android.gms.measurement.internal.zzil;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate extends MeasurementApiBase {
    /**
     * Set once in the constructor and never reassigned; all calls go through it.
     */
    public final zzil delegate;

    public MeasurementDelegate(zzil zzil) {
        // The base class receives null. requireNonNull then throws a NullPointerException while
        // the object is being built if zzil is null, so a forwarding method never runs against a
        // null delegate.
        super(null);
        java.util.Objects.requireNonNull(zzil);
        this.delegate = zzil;
    }

    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    @Override
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzi();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzj();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzk();
    }

    @Override
    public final List zzm(String str, String str2) {
        return this.delegate.zzm(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return this.delegate.zzo(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        this.delegate.zzp(str);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        this.delegate.zzq(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        this.delegate.zzr(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.delegate.zzs(str, str2, bundle);
    }

    @Override
    public final void zzu(zzhg zzhg) {
        this.delegate.zzu(zzhg);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.delegate.zzv(bundle);
    }

    @Override
    public final void zzx(zzhg zzhg) {
        this.delegate.zzx(zzhg);
    }
}
