/*
 * Mutable holder for a source type, a TypeEntry, a count, an optional limit and two lists that
 * start empty. The getters hand out the live lists, so callers fill them directly, and the setters
 * simply overwrite the fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TypeListState {

    public SourceType sourceType;

    public TypeEntry kmType;

    public final List primaryList = new ArrayList<>(0);

    /**
     * Nullable; it stays null until setLimit is given a value.
     */
    public Integer limit;
    public int count;

    public final List secondaryList = new ArrayList<>(0);

    public final List getPrimaryList() {
        return this.primaryList;
    }

    public final int getCount() {
        return this.count;
    }

    public final List getSecondaryList() {
        return this.secondaryList;
    }

    public final void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setKmType(TypeEntry kmType) {
        this.kmType = kmType;
    }

    public final void setLimit(Integer num) {
        this.limit = num;
    }
}
