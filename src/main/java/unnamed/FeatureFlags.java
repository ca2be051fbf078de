/*
 * A singleton that supplies a zzre flag object. It is built by wrapping FlagValuesSupplier with
 * wrapObject and then wrapSerializable, and each static helper reads one value from it.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzre;

/**
 * 测量 SDK 特性标志的单例访问入口
 */
public final class FeatureFlags
    implements zzim {

    public static final FeatureFlags INSTANCE = new FeatureFlags();

    public final zzim delegate;

    public FeatureFlags() {
        zzim configFactory = MeasurementWrappers.wrapObject(new FlagValuesSupplier());
        this.delegate =
            MeasurementWrappers.wrapSerializable(configFactory);
    }

    /**
     * 检查标志值
     */
    public static boolean isFeatureEnabled() {
        // Each helper fetches the flag object through zza again and does not keep it between
        // calls.
        boolean enabled = INSTANCE.zza().zzb();
        return enabled;
    }

    /**
     * 读取标志后始终返回 true
     */
    public static boolean enableFeature() {
        INSTANCE.zza().zza();
        return true;
    }

    /**
     * 获取标志值
     */
    public static boolean isFeatureAvailable() {
        zzre internalFlag = INSTANCE.zza();
        boolean available = internalFlag.zzc();
        return available;
    }

    @Override
    public final zzre zza() {
        // Every call goes through delegate and casts its result to zzre, which throws if the
        // delegate yields another type.
        return (zzre)delegate.zza();
    }

}
