package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PendingIdSet {

    /**
     * A LinkedHashSet keeps the ids in insertion order and ignores duplicates.
     */
    public final Set<Integer> ids = new LinkedHashSet<>();

    /**
     * 添加 id，若是第一个则返回 true
     */
    public final boolean addId(int id) {
        // Emptiness is read before the add, so only an add into an empty set returns true; a
        // duplicate added to a non-empty set returns false.
        boolean isEmpty = ids.isEmpty();
        ids.add(id);
        return isEmpty;
    }

    /**
     * 移除 id，若全部移除则返回 true
     */
    public final boolean removeId(int id) {
        // Removing an absent id from an empty set still returns true.
        ids.remove(id);
        return ids.isEmpty();
    }

    /**
     * 清空
     */
    public final void clear() {
        ids.clear();
    }
}
