/*
 * Holds bytes derived from a wrapped array and caches them behind a weak reference, so the garbage
 * collector may drop the copy and getBytes rebuilds it on demand through the subclass's
 * computeBytes.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class CachedBytesHolder extends ByteArrayWrapper {
    /**
     * This reference's get() is always null, so the first getBytes call on any instance computes
     * the bytes.
     */
    public static final WeakReference EMPTY_REF = new WeakReference((Object) null);
    public WeakReference cachedBytes = EMPTY_REF;

    public CachedBytesHolder(byte[] bArr) {
        super(bArr);
    }

    // Recomputes the bytes when the weakly cached copy has been collected
    @Override
    public final byte[] getBytes() {
        byte[] bArr;
        synchronized (this) {
            byte[] bArr2 = (byte[]) this.cachedBytes.get();
            if (bArr2 == null) {
                bArr2 = computeBytes();
                this.cachedBytes = new WeakReference(bArr2);
            }
            bArr = bArr2;
        }
        return bArr;
    }

    public abstract byte[] computeBytes();
}
