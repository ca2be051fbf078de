/*
 * A synchronized release of objects tracked in a SparseArray keyed by identity hash code.
 */
package unnamed;

import android.util.SparseArray;

public abstract class ReleaseRegistry {
    public static final SparseArray referenceMap = new SparseArray<>();

    public static synchronized void release(Object target, int mode) {
        if (target == null) {
            return;
        }
        // Because keys are identity hash codes, two distinct objects with equal hashes share one
        // slot.
        int identityHashCode = System.identityHashCode(target);
        SparseArray sparseArray = referenceMap;
        int indexOfKey = sparseArray.indexOfKey(identityHashCode);
        if (indexOfKey >= 0) {
            // A found entry is passed to UnsupportedHelper.check, and only mode 3 also removes it.
            // Untracked and null targets change nothing.
            UnsupportedHelper.check(sparseArray.valueAt(indexOfKey));
            if (mode == 3) {
                sparseArray.removeAt(indexOfKey);
            }
            return;
        }
    }
}
