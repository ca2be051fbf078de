/*
 * Holds one static method that does nothing when called.
 */
package unnamed;

public abstract class NoOpHelper2 {
    public static void doNothing() {
        // no-op
    }
}
