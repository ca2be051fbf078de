/*
 * Boxes primitives into wrapper objects typed as Object; each call allocates through the
 * constructor instead of valueOf's cache, so two results compared with == are never equal.
 */
package unnamed;

public abstract class PrimitiveBoxing {
    public static Object boxBoolean(boolean value) {
        return new Boolean(value);
    }

    public static Object boxDouble(double value) {
        return new Double(value);
    }

    public static Object boxFloat(float value) {
        return new Float(value);
    }

    public static Object boxInt(int value) {
        return new Integer(value);
    }

    public static Object boxLong(long value) {
        return new Long(value);
    }
}
