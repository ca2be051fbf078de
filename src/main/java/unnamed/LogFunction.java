/*
 * Script-callable "log" function. With one argument it logs that argument's text at priority 3.
 * Otherwise the first argument is a numeric level, the second is the message, and up to three more
 * become a list of extra strings. Every call returns zzap.e0.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends BaseFunction {
    public final Logger3 owner;
    public final boolean enabled;
    public final boolean verbose;

    public LogFunction(final Logger3 owner0, final boolean enabked0, final boolean verbose0) {
        super("log");
        owner = owner0;
        enabled = enabked0;
        verbose = verbose0;
    }

    @Override
    public final zzap evaluate(final EvaluationScope scope, final List args) {
        FunctionArgs.requireAtLeast("log", 1, args);

        // A single argument is taken as the message, not as a level.
        if (args.size() == 1) {
            Logger3.forOwner(owner).log(3, scope.resolve((zzap) args.get(0)).zzi(), Collections.emptyList(), enabled, verbose);
            return zzap.e0;
        }

        final int logLevel = FunctionArgs.toInt(scope.resolve((zzap) args.get(0)).zzh());
        // Maps the script's level argument to the logger's priority.
        final int priority;
        switch (logLevel) {
            case 2:
                priority = 4;
                break;
            case 3:
                priority = 1;
                break;
            case 5:
                priority = 5;
                break;
            case 6:
                priority = 2;
                break;
            // Level 4 and any other unlisted value fall back to priority 3.
            default:
                priority = 3;
        }

        final String message = scope.resolve((zzap) args.get(1)).zzi();
        if (args.size() == 2) {
            Logger3.forOwner(owner).log(priority, message, Collections.emptyList(), enabled, verbose);
            return zzap.e0;
        }

        final List<String> errorList = new ArrayList<>();
        // Arguments from index 2 through index 4 are kept; log(6, "m", "a", "b", "c", "d") logs at
        // priority 2 with ["a", "b", "c"] and drops "d".
        for (int i = 2; i < Math.min(args.size(), 5); i += 1) {
            errorList.add(scope.resolve((zzap) args.get(i)).zzi());
        }
        Logger3.forOwner(owner).log(priority, message, errorList, enabled, verbose);

        return zzap.e0;
    }
}
