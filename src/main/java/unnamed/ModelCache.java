/*
 * Caches values in a BoundedCache keyed by a model plus width and height. Keys come from a static
 * pool shared by every ModelCache, so lookups reuse key objects instead of allocating a new one
 * each time.
 */
package unnamed;

import java.util.Queue;

public class ModelCache {
    public final BoundedCache cache;

    public ModelCache(long j) {
        // Evicted keys go back to the shared key pool.
        this.cache = new BoundedCache(j) {
            @Override
            public void onItemEvicted(Object key, Object obj) {
                releaseKey((ModelKey) key, obj);
            }

            public void releaseKey(ModelKey modelKey, Object obj) {
                modelKey.recycle();
            }
        };
    }

    public Object get(Object obj, int i, int i2) {
        ModelKey key = ModelKey.obtain(obj, i, i2);
        Object value = this.cache.get(key);
        // The key is needed only for the lookup, so it goes back to the pool at once; the cache
        // keeps its own stored key.
        key.recycle();
        return value;
    }

    public void put(Object obj, int i, int i2, Object obj2) {
        // The cache owns this key until eviction recycles it.
        this.cache.put(ModelKey.obtain(obj, i, i2), obj2);
    }

    public static final class ModelKey {
        public static final Queue KEY_QUEUE = Queues.createQueue(0);
        public int height;
        public Object model;
        public int width;

        public ModelKey() {
        }

        public final void init(Object obj, int i, int i2) {
            this.model = obj;
            this.width = i;
            this.height = i2;
        }

        public static ModelKey obtain(Object obj, int i, int i2) {
            ModelKey modelKey;
            Queue queue = KEY_QUEUE;
            // The pool is static and can be reached from any thread, so both poll and offer lock
            // the queue.
            synchronized (queue) {
                modelKey = (ModelKey) queue.poll();
            }
            if (modelKey == null) {
                modelKey = new ModelKey();
            }
            // init overwrites all three fields, so a reused key carries nothing over from its
            // previous use.
            modelKey.init(obj, i, i2);
            return modelKey;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof ModelKey)) {
                return false;
            }
            ModelKey modelKey = (ModelKey) obj;
            return this.width == modelKey.width && this.height == modelKey.height && this.model.equals(modelKey.model);
        }

        public int hashCode() {
            // Example: height 2 and width 3 give (2*31+3)*31 = 2015, plus the model's hash.
            return (((this.height * 31) + this.width) * 31) + this.model.hashCode();
        }

        public void recycle() {
            Queue queue = KEY_QUEUE;
            synchronized (queue) {
                queue.offer(this);
            }
        }
    }
}
