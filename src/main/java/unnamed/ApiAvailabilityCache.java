/*
 * Caches availability status codes per version key in a SparseIntArray, so repeated checks can
 * skip the PlayServicesAvailability call. resolveApiAvailability returns 0 at once when client.d()
 * is false. Otherwise it tries an exact cache hit, then any larger key cached as 0, and only then
 * asks the availability object. clearCache empties the array, after which every key is looked up
 * afresh.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.api.Api;
import kotlin.jvm.internal.Intrinsics;

public final class ApiAvailabilityCache {
    public final SparseIntArray resultCache;
    public PlayServicesAvailability availability;

    public ApiAvailabilityCache(PlayServicesAvailability availability) {
        resultCache = new SparseIntArray();
        ApiPreconditions.checkNotNull(availability);
        this.availability = availability;
    }

    public final int getCachedResult(Context context, int version) {
        // -1 marks a missing entry; the context is unused, so lookup is by version alone.
        return this.resultCache.get(version, -1);
    }

    public final int resolveApiAvailability(Context context, Api.Client client) {
        int result;
        ApiPreconditions.checkNotNull(context);
        ApiPreconditions.checkNotNull(client);
        if (!client.d()) {
            return 0;
        }
        int minApkVersion = client.k();
        int cachedResult = getCachedResult(context, minApkVersion);
        if (cachedResult != -1) {
            return cachedResult;
        }
        // Fallback scan: with cache {20: 0} and a request for 15, key 20 is larger and cached as
        // 0, so 15 resolves to 0 without asking the availability object.
        int index = 0;
        while (true) {
            if (index >= this.resultCache.size()) {
                result = -1;
                break;
            }
            int key = this.resultCache.keyAt(index);
            // A higher version already known to be available covers this one
            if (key > minApkVersion && this.resultCache.get(key) == 0) {
                result = 0;
                break;
            }
            index++;
        }
        if (result == -1) {
            result = this.availability.getAvailabilityStatus(context, minApkVersion);
        }
        // Whichever result was found is stored, so the next call for this version is an exact hit.
        this.resultCache.put(minApkVersion, result);
        return result;
    }

    public final void clearCache() {
        this.resultCache.clear();
    }
}
