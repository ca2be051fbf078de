/*
 * Mutable holder for a reference count and a released flag, with no locking of its own;
 * SharedResource synchronizes on the instance.
 */
package unnamed;

public final class RefCountState {
    public int count;
    public boolean released;

    public final int getCount() {
        return this.count;
    }

    public final boolean getReleased() {
        return this.released;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setReleased(boolean z) {
        this.released = z;
    }
}
