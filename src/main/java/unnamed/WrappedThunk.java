/*
 * Zero-argument function that, on each invocation, returns ResultHolder.direct for the captured
 * owner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class WrappedThunk implements Function0 {
    public final ResultHolder owner;

    public WrappedThunk(ResultHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ResultHolder.direct(this.owner);
    }
}
