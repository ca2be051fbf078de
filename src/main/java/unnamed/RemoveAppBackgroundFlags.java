/*
 * Declares two measurement flags once in a static initializer and exposes the boolean one through
 * zzb, while zza always returns true.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzqp;

/**
 * 测量 SDK 中“移除应用后台”功能的标志集合
 */
public final class RemoveAppBackgroundFlags
    implements zzqp {

    /**
     * 应用后台移除标志
     */
    public static final com.google.android.gms.internal.measurement.i0 removeAppBackgroundClient;

    /**
     * 应用后台移除ID标志
     */
    public static final com.google.android.gms.internal.measurement.i0 removeAppBackgroundIdClient;

    static {
        String measurementConfig = "com.google.android.gms.measurement";
        // The factory is bound to the measurement package with both options enabled, and both
        // flags below come from this same configuration.
        FlagFactory params = new FlagFactory(FlagSources.forPackage(measurementConfig))
            .withPrimaryOption().withSecondaryOption();
        removeAppBackgroundClient =
            params.booleanFlag("measurement.remove_app_background.client", false);
        removeAppBackgroundIdClient =
            params.longFlag("measurement.id.remove_app_background.client", 0L);
    }


    @Override
    public final boolean zza() {
        return true;
    }

    @Override
    public final boolean zzb() {
        Object value = removeAppBackgroundClient.b();
        // b() returns Object, so the cast unboxes it, and a null or non-Boolean value throws here.
        return (boolean) value;
    }
}
