/*
 * An immutable pair of two ints, value and width, with no behaviour of its own.
 */
package unnamed;

public final class Dimensions {
    public final int value;
    public final int width;
    
    public Dimensions(int value, int width) {
        this.value = value;
        this.width = width;
    }
}
