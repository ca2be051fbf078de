/*
 * Serializable optional value. empty() delegates to AbsentOptional.instance(), of() wraps a value
 * after Preconditions2.checkNotNull, and subclasses define isPresent.
 */
package unnamed;

import java.io.Serializable;

public abstract class OptionalValue implements Serializable {
    private static final long serialVersionUID = 0;

    public abstract boolean isPresent();

    public static OptionalValue empty() {
        return AbsentOptional.instance();
    }

    public static OptionalValue of(Object obj) {
        return new PresentOptional(Preconditions2.checkNotNull(obj));
    }
}
