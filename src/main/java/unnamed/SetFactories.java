/*
 * Set helpers: mutable MutableLinkedSet builders with or without an initial capacity, build() to
 * finish such a builder, a one-element set from Collections.singleton, and a TreeSet filled from
 * an array.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public abstract class SetFactories {

    public static Set build(Set set) {
        Intrinsics.checkNotNullParameter(set, "builder");
        // The cast means only a MutableLinkedSet made by createSet or createSetWithCapacity can be
        // built; any other Set throws ClassCastException.
        return ((MutableLinkedSet) set).build();
    }

    public static Set createSet() {
        return new MutableLinkedSet();
    }

    public static Set createSetWithCapacity(int capacity) {
        return new MutableLinkedSet(capacity);
    }

    public static Set singletonSet(Object element) {
        Set singleton = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(singleton, "singleton(...)");
        return singleton;
    }

    public static TreeSet treeSetOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // TreeSet ordering applies: the elements must be mutually comparable, and duplicates
        // collapse, so treeSetOf(3, 1, 3) gives [1, 3].
        return (TreeSet) ArraysKt.toCollection(elements, new TreeSet());
    }
}
