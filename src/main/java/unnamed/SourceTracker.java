/*
 * Holds back list updates while any scroll source is active and applies the newest list once none
 * remain. setItems dispatches at once or parks a copy in pendingList; updateSource adds or removes
 * a source and then flushes; dispatch may run the differ against the current list before passing
 * the result to onApply.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SourceTracker {
    /**
     * Insertion-ordered set; re-adding a present source returns false and so does not set
     * needsDiff again.
     */
    public final Set mActiveSources;
    public List currentList;
    public List pendingList;
    public boolean needsDiff;
    public final Function1 onApply;
    public final Function1 differ;

    public SourceTracker(Function1 onApply, Function1 differ) {
        Intrinsics.checkNotNullParameter(onApply, "applyList");
        this.onApply = onApply;
        this.differ = differ;
        this.mActiveSources = new LinkedHashSet();
        this.currentList = CollectionsKt.emptyList();
    }

    public static void updateSource$default(SourceTracker tracker, ScrollSource source, boolean isActive, boolean trackDiff, int i2, Object obj) {
        // Bit 4 of the mask selects the default, trackDiff true.
        if ((i2 & 4) != 0) {
            trackDiff = true;
        }
        tracker.updateSource(source, isActive, trackDiff);
    }

    public final void dispatch(List list) {
        // Diffing runs only when a differ exists and needsDiff is set; the flag stays set until
        // reset, and a null diff result falls back to the new list.
        if (!(this.differ == null || !this.needsDiff)) {
            Function1 differ = this.differ;
            List diffed = DiffUtils.diff(this.currentList, list, differ);
            if (diffed != null) {
                list = diffed;
            }
        }
        this.currentList = list;
        this.onApply.invoke(list);
    }

    public final void flushPending() {
        Set set = this.mActiveSources;
        if (set.isEmpty()) {
            List list = this.pendingList;
            if (list != null) {
                this.pendingList = null;
                dispatch(list);
            }
        }
    }

    public final void reset() {
        this.mActiveSources.clear();
        this.needsDiff = false;
        this.pendingList = null;
        this.currentList = CollectionsKt.emptyList();
    }

    public final void setItems(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        final List listO = CollectionsKt.toList(items);
        Set set = this.mActiveSources;
        if (set.isEmpty()) {
            dispatch(listO);
        } else {
            // A later call overwrites an earlier pending list; e.g. while source A is active the
            // newest list waits here, and updateSource(A, false) empties the set and dispatches
            // it.
            this.pendingList = listO;
        }
    }

    public final void updateSource(ScrollSource source, boolean isActive, boolean trackDiff) {
        Intrinsics.checkNotNullParameter(source, "source");
        Set set = this.mActiveSources;
        if (isActive) {
            boolean added = set.add(source);
            if (trackDiff) {
                if (added) {
                    // An empty current list leaves nothing to diff against, so the flag stays
                    // unchanged.
                    if (!this.currentList.isEmpty()) this.needsDiff = true;

                }
            }
        } else {
            set.remove(source);
        }
        this.flushPending();
    }
}
