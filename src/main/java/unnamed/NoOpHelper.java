/*
 * Holds one static method, noOp, which takes no arguments and does nothing.
 */
package unnamed;

public abstract class NoOpHelper {

    public static void noOp() {
        // no-op
    }
}
