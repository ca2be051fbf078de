/*
 * Reports one boolean measurement flag through zza(). The flag is created once, statically, under
 * the measurement package's flag URIs, with true as its default.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzrn;

public final class DeeplinkFlags implements zzrn {
    public static final com.google.android.gms.internal.measurement.i0 retrieveDeeplinkFlag = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).configured().createFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", true);

    @Override
    public final boolean zza() {
        // The flag value comes back untyped, so it is cast to Boolean and unboxed.
        return ((Boolean) retrieveDeeplinkFlag.b()).booleanValue();
    }
}
