/*
 * Runs converted script statements against scopes. The constructor builds a root scope around the
 * shared command dispatcher, plus a child scope. It defines require over the module registry,
 * which has internal.platform registered, and sets runtime.counter to 0.
 */
package unnamed;

import com.google.android.gms.internal.measurement.f0;
import com.google.android.gms.internal.measurement.zzap;

public final class ScriptExecutor {
    public final CommandDispatcher commandDispatcher = new CommandDispatcher();
    public final ScriptScope rootScope;
    public final ScriptScope scope;
    public final ModuleRegistry registry = new ModuleRegistry();

    public ScriptExecutor() {
        ScriptScope root = new ScriptScope(null, this.commandDispatcher);
        this.rootScope = root;
        this.scope = root.createChild();
        root.define("require", new RequireFunction(this.registry));
        this.registry.register("internal.platform", PlatformApi::new);
        this.rootScope.define("runtime.counter", new NumberValue(0.0));
    }

    public final zzap execute(ScriptScope evaluationScope, f0... statements) {
        // Each converted statement replaces the result, and command values are dispatched in
        // evaluationScope. Only the last result is returned, or zzap.e0 when no statements are
        // given.
        zzap result = zzap.e0;
        for (f0 statement : statements) {
            result = StatementConverter.convert(statement);
            ScopeChecks.check(this.rootScope);
            if ((result instanceof CommandValue) || (result instanceof CommandListValue)) {
                result = this.commandDispatcher.dispatch(evaluationScope, result);
            }
        }
        return result;
    }
}
