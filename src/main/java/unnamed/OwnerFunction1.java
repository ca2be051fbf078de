/*
 * A Function1 that passes its argument, cast to TypeArgument, with the captured owner to
 * SubtypeChecker.checkArgument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class OwnerFunction1 implements Function1 {
    public final SubtypeChecker owner;

    public OwnerFunction1(SubtypeChecker subtypeChecker) {
        this.owner = subtypeChecker;
    }

    @Override
    public Object invoke(Object obj) {
        return SubtypeChecker.checkArgument(owner, (TypeArgument) obj);
    }
}
