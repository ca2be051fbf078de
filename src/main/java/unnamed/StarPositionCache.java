/*
 * Caches lists by string key, keeps at most 50 entries and evicts the least recently used one.
 * Reads of the ConcurrentHashMap take no lock, while lruKeys (oldest key at index 0) changes only
 * under lock. buildCacheKey makes the key from a location, a two-day time window, two rounded
 * values and an int.
 */
package unnamed;



import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.collections.CollectionsKt;
import java.util.concurrent.ConcurrentHashMap;

public final class StarPositionCache {
    public static final StarPositionCache INSTANCE = new StarPositionCache();
    public static final ConcurrentHashMap<String, List> cache = new ConcurrentHashMap<>();
    public static final List<String> lruKeys = new ArrayList<>();
    private static final int MAX_CACHE_SIZE = 50;
    public static final Object lock = new Object();

    public final List get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        List list = cache.get(key);
        if (list != null) {
            AppLog.d("StarPositionCache", "Cache HIT: " + key);
            // The key is checked again under lock because evictOldest may remove it after the
            // unlocked read. Touching an evicted key would put it back in lruKeys with no map
            // entry.
            synchronized (lock) {
                if (cache.containsKey(key)) {
                    touch(key);
                }
            }
            return CollectionsKt.toList(list);
        }
        AppLog.d("StarPositionCache", "Cache MISS: " + key);
        return null;
    }

    public final void put(String key, List data) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(data, "data");
        synchronized (lock) {
            // Eviction happens before inserting, so the map never grows past 50. touch and
            // evictOldest take the same lock again, which Java monitors allow.
            if (cache.size() >= MAX_CACHE_SIZE) {
                evictOldest();
            }
            // The caller's list itself is stored, so later changes to it show up in later hits,
            // though each hit returns a fresh copy.
            cache.put(key, data);
            touch(key);
        }
        AppLog.d("StarPositionCache", "Cache PUT: " + key + ", size: " + data.size());
    }

    public final String buildCacheKey(double x, double y, long timestampSeconds, double firstValue, double secondValue, int[] todayArray, int[] tomorrowArray, int i) {
        Intrinsics.checkNotNullParameter(todayArray, "todayArray");
        Intrinsics.checkNotNullParameter(tomorrowArray, "tomorrowArray");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampSeconds * 1000);
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. The start is
        // the timestamp's day at todayArray's hour and minute, in the default time zone, converted
        // back to seconds.
        calendar.set(11, todayArray[0]);
        calendar.set(12, todayArray[1]);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long timeInMillis = calendar.getTimeInMillis() / 1000;
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timestampSeconds * 1000);
        // Field 6 is DAY_OF_YEAR, so the end is the following day at tomorrowArray's hour and
        // minute.
        calendar2.add(6, 1);
        calendar2.set(11, tomorrowArray[0]);
        calendar2.set(12, tomorrowArray[1]);
        calendar2.set(13, 0);
        calendar2.set(14, 0);
        long timeInMillis2 = calendar2.getTimeInMillis() / 1000;
        StringCompanionObject stringFormatter = StringCompanionObject.INSTANCE;
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(firstValue)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        String format2 = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(secondValue)}, 1));
        Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
        String timeRange = timeInMillis + "_" + timeInMillis2;
        // Example: x 1.5, y 2.0, values 3.14159 and 0.5 and i 7 give
        // 1.5_2.0_start_end_3.14_0.50_7. Values that are equal to two decimals share a key.
        return x + "_" + y + "_" + timeRange + "_" + format + "_" + format2 + "_" + i;
    }

    public final void touch(String key) {
        synchronized (lock) {
            // Removing and then appending keeps each key once, with the most recently used key at
            // the end.
            lruKeys.remove(key);
            lruKeys.add(key);
        }
    }

    public final void evictOldest() {
        synchronized (lock) {
            if (!lruKeys.isEmpty()) {
                String key = lruKeys.remove(0);
                cache.remove(key);
                AppLog.d("StarPositionCache", "Cache EVICT (LRU): " + key);
            }
        }
    }
}
