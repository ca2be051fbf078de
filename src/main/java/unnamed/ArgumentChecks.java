/*
 * Static argument checks: each one returns normally when its condition holds and otherwise throws,
 * building the message with String.valueOf, so a null message becomes "null".
 */
package unnamed;

public abstract class ArgumentChecks {
    public static Object checkNotNull(Object obj, Object errorMessage) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(String.valueOf(errorMessage));
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static Object requireNonNull(Object obj) {
        // Calling getClass on a null reference throws NullPointerException, which is the whole
        // check here.
        obj.getClass();
        return obj;
    }

}
