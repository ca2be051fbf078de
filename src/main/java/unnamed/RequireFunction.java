/*
 * Implements a script-level require. The single argument is evaluated to a name, which is looked
 * up first in a per-instance cache and then among the registry's factories; names found in neither
 * resolve to zzap.e0.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class RequireFunction
        extends BaseFunction {

    public final Map moduleCache = new HashMap();
    public final ImplementationRegistry apiProvider;

    public RequireFunction(ImplementationRegistry implementationRegistry) {
        super("require");
        this.apiProvider = implementationRegistry;
    }

    @Override
    public final zzap evaluate(EvaluationScope interpreterSession, List list) {
        zzap result;
        ArgumentValidator.checkArgumentCount("require", 1, list);
        // Exactly one argument is accepted, and it is evaluated in the given scope before zzi
        // converts it to the name.
        String string = interpreterSession.evaluate((zzap) list.get(0)).zzi();
        if (this.moduleCache.containsKey(string))
            return (zzap) this.moduleCache.get(string);
        ImplementationRegistry implementationRegistry = this.apiProvider;
        if (implementationRegistry.factories.containsKey(string)) {
            Callable callable = (Callable) implementationRegistry.factories.get(string);
            try {
                result = (zzap) callable.call();
            } catch (Exception e) {
                String key = String.valueOf(string);
                throw new IllegalStateException("Failed to create API implementation: ".concat(key));
            }
        } else {
            result = zzap.e0;
        }
        // Only BaseFunction results are cached. Any other result, including zzap.e0, makes the
        // lookup run again on every require of that name.
        if (result instanceof BaseFunction)
            this.moduleCache.put(string, (BaseFunction) result);
        return result;
    }
}
