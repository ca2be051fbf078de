/*
 * Supplies one boolean flag. zza always returns true. zzb reads
 * measurement.client.deep_link_referrer_fix, a flag created with default true from the content URI
 * for the measurement package.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzpc;

public final class DeepLinkFlagsProvider implements zzpc {
    public static final com.google.android.gms.internal.measurement.i0 deepLinkReferrerFix = new FlagFactory(MeasurementUris.contentUriFor("com.google.android.gms.measurement"))
            .withGservicesSkipped().withDebugBypassDisabled().createBoolean("measurement.client.deep_link_referrer_fix", true);

    @Override
    public final boolean zza() {
        return true;
    }

    @Override
    public final boolean zzb() {
        return ((Boolean) deepLinkReferrerFix.b()).booleanValue();
    }
}
