/*
 * True for any TypeFlexibility except INFLEXIBLE. A null argument fails the Kotlin null check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class FlexibilityKt {
    public static final boolean isFlexible(TypeFlexibility flexibility) {
        Intrinsics.checkNotNullParameter(flexibility, "<this>");
        return flexibility != TypeFlexibility.INFLEXIBLE;
    }
}
