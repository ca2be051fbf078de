/*
 * A shared comparator that orders Comparable values from largest to smallest by swapping the
 * operands of compareTo. Its reversed() hands back the NaturalOrderComparator singleton instead of
 * wrapping itself. Each thenComparing variant simply delegates to the Comparator default method.
 */
package unnamed;


import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import kotlin.jvm.internal.Intrinsics;

public final class ReverseNaturalOrder implements Comparator {
    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    public int compareReversed(Comparable a, Comparable b) {
        // Null arguments are rejected here, before any comparison.
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // The operands are swapped: for a=1 and b=2 this returns 2.compareTo(1), a positive value,
        // so 2 sorts before 1.
        int i = b.compareTo(a);
        return i;
    }

    @Override
    public int compare(Object left, Object right) {
        int i;
        // The casts are unchecked, and a value that is not Comparable fails here with
        // ClassCastException.
        i = compareReversed((Comparable<Object>) left, (Comparable<Object>) right);
        return i;
    }

    @Override
    public final Comparator reversed() {
        // Reversing a descending order gives ascending natural order, so the existing singleton is
        // returned.
        final Comparator comparatorReversed = NaturalOrderComparator.INSTANCE;
        return comparatorReversed;
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        Comparator cThenComparing;
        // Ties under this order are broken by the given comparator.
        cThenComparing = Comparator.super.thenComparing(comparator);
        return cThenComparing;
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        Comparator cThenComparingDouble;
        cThenComparingDouble = Comparator.super.thenComparingDouble(toDoubleFunction);
        return cThenComparingDouble;
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        Comparator cThenComparingInt;
        cThenComparingInt = Comparator.super.thenComparingInt(toIntFunction);
        return cThenComparingInt;
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        Comparator cThenComparingLong;
        cThenComparingLong = Comparator.super.thenComparingLong(toLongFunction);
        return cThenComparingLong;
    }

    @Override
    public Comparator thenComparing(Function function) {
        Comparator cThenComparing;
        cThenComparing = Comparator.super.thenComparing(function);
        return cThenComparing;
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        Comparator cThenComparing;
        cThenComparing = Comparator.super.thenComparing(function, comparator);
        return cThenComparing;
    }
}
