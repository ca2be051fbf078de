/*
 * An LRU cache of MediaQueueItem values keyed by Integer. Each key evicted to make room is added
 * to mediaQueue.g.
 */
package unnamed;

import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;
import kotlin.jvm.internal.Intrinsics;

public final class MediaQueueCache extends LruCache {
    public final com.google.android.gms.cast.framework.media.a mediaQueue;

    public MediaQueueCache(com.google.android.gms.cast.framework.media.a mediaQueue, int maxSize) {
        super(maxSize);
        this.mediaQueue = mediaQueue;
    }

    @Override
    public final void entryRemoved(boolean removed, Object key, Object oldValue, Object newValue) {
        Integer itemKey = (Integer) key;
        MediaQueueItem oldItem = (MediaQueueItem) oldValue;
        MediaQueueItem newItem = (MediaQueueItem) newValue;
        // Android's LruCache passes true only for evictions, so keys removed by remove() or
        // replaced by put() are not recorded.
        if (!removed) {
            return;
        }
        // mediaQueue.g must be non-null by the time any eviction happens, or checkNotNull throws.
        Intrinsics.checkNotNull(this.mediaQueue.g);
        this.mediaQueue.g.add(itemKey);
    }
}
