/*
 * Singleton ordering that sorts Comparable values in descending natural order. reverse() returns
 * the natural ordering, and readResolve makes deserialisation yield INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseNaturalOrdering extends BaseOrdering implements Serializable {

  private static final long serialVersionUID = 0L;

  public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

  private Object readResolve() {
    return INSTANCE;
  }

  @Override
  public int compare(Object left, Object right) {
    return compare((Comparable) left, (Comparable) right);
  }

  @Override
  public BaseOrdering reverse() {
    return BaseOrdering.natural();
  }

  public int compare(Comparable left, Comparable right) {
    // Only left is checked here; a null right fails at right.compareTo. Identical references
    // return 0 without calling compareTo.
    Preconditions2.checkNotNull(left);
    if (left == right) {
      return 0;
    }
    // Arguments are swapped, so compare(1, 2) returns 2.compareTo(1), a positive value, and 2
    // sorts before 1.
    return right.compareTo(left);
  }

  @Override
  public String toString() {
    return "Ordering.natural().reverse()";
  }

}
