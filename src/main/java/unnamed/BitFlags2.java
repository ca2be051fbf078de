/*
 * Holds one shared int constant with only bit 26 set, assigned in a static initializer.
 */
package unnamed;

// ==================== BIT FLAG CONSTANTS ====================

public abstract class BitFlags2 {
    // 1 << 26
    public static final int FLAG_BIT_26;

    static {
        FLAG_BIT_26 = 67108864;
    }
}
