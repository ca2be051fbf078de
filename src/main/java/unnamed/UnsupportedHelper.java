package unnamed;

/**
 * Casts to a type that has no instances. A data-binding variable of type Void, or a registry value
 * that can never be set, accepts only null: anything else is a ClassCastException.
 */
public final class UnsupportedHelper {
    private UnsupportedHelper() {
    }

    /** Passes only null; any other value fails the cast. */
    public static void check(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName() + " cannot be cast to java.lang.Void");
        }
    }

    /** The operation has no implementation for this object and always fails. */
    public static void fail(Object value) {
        throw new UnsupportedOperationException(
                "Unsupported for " + (value == null ? "null" : value.getClass().getName()));
    }
}
