/*
 * Caches a list per triple of classes and locks the map for every access. Lookups reuse one spare
 * key object instead of allocating a new key on each call.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MultiClassCache {
    public final ArrayMap cache = new ArrayMap<>();
    public final AtomicReference reusableKey = new AtomicReference<>();

    public List get(Class first, Class second, Class third) {
        List list;
        // getAndSet(null) hands the spare key to only one thread. A concurrent caller sees null
        // and builds its own key.
        ClassTripleKey key = (ClassTripleKey) this.reusableKey.getAndSet(null);
        if (key == null) {
            key = new ClassTripleKey(first, second, third);
        } else {
            key.set(first, second, third);
        }
        synchronized (this.cache) {
            list = (List) this.cache.get(key);
        }
        // The key is returned for reuse after the lookup. put always stores a fresh key, so a
        // reused key never ends up inside the map.
        this.reusableKey.set(key);
        return list;
    }

    public void put(Class first, Class second, Class third, List list) {
        synchronized (this.cache) {
            this.cache.put(new ClassTripleKey(first, second, third), list);
        }
    }
}
