/*
 * Holds a single int constant with only bit 26 set.
 */
package unnamed;

public abstract class BitFlags {
    public static final int FLAG_BIT26 = 1 << 26;
}
