/*
 * Creates two Event values once, during class initialization, from the identifiers "getFirst" and
 * "getLast". Each is checked for null before it is stored, and getters return the same instances
 * each time.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyNames {
    public static final Event firstName;
    public static final Event lastName;

    static {
        Event eventIdentifier = Event.identifier("getFirst");
        Intrinsics.checkNotNullExpressionValue(eventIdentifier, "identifier(...)");
        firstName = eventIdentifier;
        Event eventIdentifier2 = Event.identifier("getLast");
        Intrinsics.checkNotNullExpressionValue(eventIdentifier2, "identifier(...)");
        lastName = eventIdentifier2;
    }

    public static final Event getFirstName() {
        return firstName;
    }

    public static final Event getLastName() {
        return lastName;
    }
}
