/*
 * Equality where two nulls are equal and null never equals a non-null value; otherwise it defers
 * to o1.equals(o2).
 */
package unnamed;

public abstract class ObjectUtils extends ObjectUtilsBase {
    public static boolean nullSafeEquals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
}
