/*
 * Holds a single compile-time integer constant, LIMIT, with the value 5.
 */
package unnamed;

public abstract class LimitConstants {
    public static final int LIMIT = 5;
}
