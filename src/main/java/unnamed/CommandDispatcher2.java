/*
 * Looks up a named command in the evaluation scope and calls it with the given argument list. It
 * rejects names that are null, empty, absent from the scope, or bound to something other than a
 * BaseFunction.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.List;

public final class CommandDispatcher2 extends AbstractFunction {

    @Override
    public final zzap evaluate(String str, EvaluationScope scope, List list) {
        // Null and empty names fail here, before the scope is asked, so has() only ever sees
        // non-empty strings.
        if (str == null || str.isEmpty() ||
            !scope.has(str)) {
            throw new IllegalArgumentException(
                String.format("Command not found: %s", new Object[]{str})
            );
        }
        zzap value = scope.get(str);
        // A name that exists but holds a non-function value gets the "not defined" error instead
        // of "not found".
        if (value instanceof BaseFunction) {
            return ((BaseFunction) value).call(scope, list);
        }
        throw new IllegalArgumentException(
            String.format(
                "Function %s is not defined",
                str
            )
        );
    }
}
