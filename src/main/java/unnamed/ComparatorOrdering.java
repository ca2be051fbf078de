/*
 * Adapts any Comparator to the BaseOrdering type by delegating compare, equals, hashCode and
 * toString to the wrapped comparator.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class ComparatorOrdering extends BaseOrdering implements Serializable {
    /**
     * Serializing an instance throws NotSerializableException unless the wrapped comparator is
     * itself serializable.
     */
    private static final long serialVersionUID = 0;
    final Comparator<Object> comparator;

    public ComparatorOrdering(Comparator comparator) {
        // The null check at construction means compare never has to test the comparator.
        this.comparator = (Comparator) ObjectPreconditions.checkNotNull(comparator);
    }

    @Override
    public int compare(Object first, Object second) {
        return this.comparator.compare(first, second);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ComparatorOrdering) {
            // Two orderings are equal when their wrapped comparators are equal, and hashCode also
            // delegates, so equal instances share a hash.
            return this.comparator.equals(((ComparatorOrdering) object).comparator);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.comparator.hashCode();
    }

    @Override
    public String toString() {
        return this.comparator.toString();
    }
}
