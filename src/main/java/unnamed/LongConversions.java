/*
 * Casts a long to int after a check that its upper 32 bits are zero; a negative value, for
 * example, fails that check.
 */
package unnamed;

public abstract class LongConversions {
    public static int checkedToInt(long value) {
        Preconditions2.checkArgument((value >> 32) == 0, "out of range: %s", value);
        return (int) value;
    }
}
