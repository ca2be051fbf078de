/*
 * Static helpers that take a Compose snapshot observer and a snapshot. onCreating and onDisposing
 * forward to the observer's own callbacks, while the remaining helpers perform no work and
 * createStubObservers returns null.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.tooling.SnapshotInstanceObservers;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;

import java.util.Set;

public abstract class SnapshotObserverBridge {
    public static SnapshotInstanceObservers createStubObservers(SnapshotObserver snapshotObserver, Snapshot snapshot, boolean readOnly) {
        return null;
    }

    public static void onChanged(SnapshotObserver snapshotObserver, Snapshot snapshot, Set set) {
    }

    public static void onApplied(SnapshotObserver snapshotObserver, Snapshot snapshot, Snapshot snapshot2, SnapshotInstanceObservers snapshotInstanceObservers) {
    }

    public static void onDisposedStub(SnapshotObserver snapshotObserver, Snapshot snapshot) {
    }

    public static SnapshotInstanceObservers onCreating(SnapshotObserver snapshotObserver, Snapshot snapshot, boolean readOnly) {
        // Whatever per-snapshot observers the observer creates are returned to the caller, with
        // readOnly passed on unchanged.
        return snapshotObserver.onCreating(snapshot, readOnly);
    }

    public static void onDisposing(SnapshotObserver snapshotObserver, Snapshot snapshot) {
        snapshotObserver.onDisposing(snapshot);
    }
}
