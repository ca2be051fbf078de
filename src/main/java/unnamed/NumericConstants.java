/*
 * Floating-point constants derived from double precision, shared through static fields.
 */
package unnamed;

public final class NumericConstants {
    public static final double INV_QUARTER_EPSILON_ROOT;
    public static final double INV_SQRT_EPSILON;
    public static final NumericConstants INSTANCE = new NumericConstants();
    public static final double LN_2 = Math.log(2.0d);
    /**
     * ulp(1.0) is 2^-52, so the square root below is 2^-26 and the fourth root is 2^-13.
     */
    public static final double MACHINE_EPSILON = Math.ulp(1.0d);
    public static final double SQRT_EPSILON = Math.sqrt(MACHINE_EPSILON);
    public static final double QUARTER_EPSILON_ROOT = Math.sqrt(SQRT_EPSILON);

    static {
        // Runs after the initialisers above in textual order, so both roots are already set; the
        // inverses come out as 2^26 and 2^13.
        double d = 1;
        INV_SQRT_EPSILON = d / SQRT_EPSILON;
        INV_QUARTER_EPSILON_ROOT = d / QUARTER_EPSILON_ROOT;
    }
}
