/*
 * Pools Segment objects in per-thread-hashed buckets, each an AtomicReference to a stack linked
 * through Segment.next. The head's limit field holds that bucket's pooled byte total. A thread
 * claims a bucket by swapping in EMPTY_SEGMENT as a lock marker, and a thread that finds the
 * bucket already claimed skips the pool instead of waiting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.internal.Intrinsics;

public final class SegmentPool {
    public static final Segment EMPTY_SEGMENT;
    public static final AtomicReference<Segment>[] hashBuckets;
    public static final int LOCK_COUNT;
    public static final SegmentPool INSTANCE = new SegmentPool();
    public static final int MAX_POOL_BYTES = 65536;

    static {
        Segment segment = new Segment(new byte[0], 0, 0, false, false);
        EMPTY_SEGMENT = segment;
        // Largest power of two not above 2*cpus-1, so LOCK_COUNT-1 works as a bit mask; 4 cores
        // give highestOneBit(7) = 4.
        LOCK_COUNT = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        AtomicReference<Segment>[] atomicReferenceArr = new AtomicReference[SegmentPool.LOCK_COUNT];
        for (int i = 0; i < atomicReferenceArr.length; i++) {
            atomicReferenceArr[i] = new AtomicReference<>();
        }
        hashBuckets = atomicReferenceArr;
    }

    public final AtomicReference<Segment> bucketForThread() {
        int id = (int) (Thread.currentThread().getId() & (LOCK_COUNT - 1));
        return hashBuckets[id];
    }

    public static final Segment obtain() {
        AtomicReference<Segment> atomicReferenceBucketForThread = INSTANCE.bucketForThread();
        Segment segment = EMPTY_SEGMENT;
        Segment segmentGetAndSet = atomicReferenceBucketForThread.getAndSet(segment);
        // Another thread holds the bucket and will restore its contents, so a new segment is
        // allocated without writing back.
        if (segmentGetAndSet == segment) {
            return new Segment();
        }
        if (segmentGetAndSet == null) {
            atomicReferenceBucketForThread.set(null);
            return new Segment();
        }
        // Pop the head, which unlocks the bucket; limit is reset because pooled segments use it as
        // a byte total.
        atomicReferenceBucketForThread.set(segmentGetAndSet.next);
        segmentGetAndSet.next = null;
        segmentGetAndSet.limit = 0;
        return segmentGetAndSet;
    }

    public static final void recycle(Segment segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        // Only fully unlinked segments may be pooled; shared ones are never pooled.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (segment.shared) {
            return;
        }
        AtomicReference<Segment> atomicReferenceBucketForThread = INSTANCE.bucketForThread();
        Segment segment2 = EMPTY_SEGMENT;
        Segment segmentGetAndSet = atomicReferenceBucketForThread.getAndSet(segment2);
        if (segmentGetAndSet == segment2) {
            return;
        }
        int i = segmentGetAndSet != null ? segmentGetAndSet.limit : 0;
        if (i >= MAX_POOL_BYTES) {
            atomicReferenceBucketForThread.set(segmentGetAndSet);
            return;
        }
        segment.next = segmentGetAndSet;
        segment.pos = 0;
        // New head's limit is the running total plus 8192: a head at 16384 becomes 24576, and once
        // the total reaches 65536 further segments are dropped.
        segment.limit = i + 8192;
        atomicReferenceBucketForThread.set(segment);
    }
}
