/*
 * Base for command handlers: subclasses implement execute, while resolveCommand always throws,
 * with UnsupportedOperationException when the validated name is listed in commands and
 * IllegalArgumentException otherwise.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFunction {
	public final List commands = new ArrayList();

	public abstract zzap execute(String command, EvaluationScope scope, List parameters);

	public final zzap resolveCommand(String command) {
		String name = ArgumentValidator.validate(command);
		if (this.commands.contains(name)) {
			throw new UnsupportedOperationException("Command not implemented: " + String.valueOf(command));
		} else {
			throw new IllegalArgumentException("Command not supported");
		}
	}
}
