package unnamed;

import aws.smithy.kotlin.runtime.io.SdkManaged;

import java.io.IOException;

public abstract class SharedResource implements SdkManaged {

    public final RefCountState refCount = new RefCountState();

    // Drops one reference; returns true only when the last one is released.
    @Override
    public boolean e() throws IOException {
        // Every read and write of refCount happens while holding its lock, so concurrent share and
        // release calls stay consistent.
        RefCountState state = refCount;
        synchronized (state) {
            // Once released, the count no longer changes and every call returns false.
            if (refCount.getReleased()) {
                return false;
            }
            refCount.setCount(refCount.getCount() - 1);
            // Example: count 2 drops to 1 and returns false. The next call drops it to 0, sets
            // released and returns true.
            if (refCount.getCount() > 0) {
                return false;
            }
            refCount.setReleased(true);
            return true;
        }
    }

    // Adds one reference; not allowed once the resource is released.
    @Override
    public void f() {
        RefCountState state = refCount;
        synchronized (state) {
            // A released object cannot be shared again; the attempt throws.
            if (refCount.getReleased()) {
                throw new IllegalStateException("caller attempted to share() a fully unshared object");
            }
            refCount.setCount(refCount.getCount() + 1);
        }
    }
}
