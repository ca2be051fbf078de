/*
 * Exposes one boolean measurement flag, created once in a static field with default false, through
 * the zza method.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzqj;

public final class AttributionServiceFlag implements zzqj {
    public static final com.google.android.gms.internal.measurement.i0 ATTRIBUTION_SERVICE_FLAG = new FlagFactory(FlagUris.contentUri("com.google.android.gms.measurement")).skipGservices().disableBypassPhenotypeForDebug().createFlag("measurement.rb.attribution.service", false);

    @Override
    public final boolean zza() {
        // Reads the flag's value through b() and unboxes it, so a null value would throw a
        // NullPointerException here.
        return ((Boolean) ATTRIBUTION_SERVICE_FLAG.b()).booleanValue();
    }
}
