/*
 * Acts as a predicate that reads a property from its input through the getter and tests that
 * property for equality with the expected value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.internal.format.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyEqualsPredicate implements Predicate {
    public final Object expected;
    public final Function1 getter;

    public PropertyEqualsPredicate(Object expected, Function1 getter) {
        Intrinsics.checkNotNullParameter(getter, "getter");
        this.expected = expected;
        this.getter = getter;
    }

    @Override // kotlinx.datetime.internal.format.Predicate
    public boolean test(Object obj) {
        // areEqual treats two nulls as equal and otherwise uses equals, so a null expected value
        // matches only a null property.
        return Intrinsics.areEqual(this.getter.invoke(obj), this.expected);
    }
}
