/*
 * Coroutine job state that is not yet complete and carries no handler list, only an active flag;
 * the flag also picks "Active" or "New" in toString.
 */
package unnamed;

import kotlinx.coroutines.Incomplete;

public final class EmptyState implements Incomplete {
    public final boolean active;

    public EmptyState(boolean isActive) {
        this.active = isActive;
    }

    @Override  // kotlinx.coroutines.Incomplete
    public NodeList getList() {
        return null;
    }

    @Override  // kotlinx.coroutines.Incomplete
    public boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        return "Empty{" + (this.isActive() ? "Active" : "New") + '}';
    }
}
