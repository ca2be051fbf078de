package unnamed;

import com.google.android.material.color.utilities.Hct;
import com.google.android.material.color.utilities.TemperatureCache;

import java.util.function.Function;

/**
 * Adapts a TemperatureCache into a java.util.function.Function. It maps each Hct through the
 * static TemperatureCache.a together with the stored cache.
 */
public final class TemperatureCacheFunction implements Function {
    public final TemperatureCache cache;

    public TemperatureCacheFunction(TemperatureCache temperatureCache) {
        this.cache = temperatureCache;
    }

    @Override
    public final Object apply(Object obj) {
        // Input that is not an Hct throws ClassCastException at this cast.
        return TemperatureCache.a(
            cache,
            (Hct) obj
        );
    }
}
