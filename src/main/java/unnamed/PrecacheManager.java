/*
 * Stores cast options, a cache store and a CastApi, plus a logger tagged PrecacheManager;
 * construction is all it does.
 */
package unnamed;

import com.google.android.gms.cast.framework.CastOptions;

public class PrecacheManager {
    public final CastOptions castOptions;
    public final CacheStore store;
    public final CastApi scheduler;
    public final CastLogger logger = new CastLogger("PrecacheManager");

    public PrecacheManager(CastOptions castOptions, CacheStore store, CastApi scheduler) {
        this.castOptions = castOptions;
        this.store = store;
        this.scheduler = scheduler;
    }
}
