/*
 * Builds a JUnit Suite over the given classes, getting each child runner from runnerFor, which by
 * default asks the supplied RunnerBuilder; a subclass can override runnerFor to change that. The
 * suite reports its name as "classes".
 */
package unnamed;

import org.junit.runner.Runner;
import org.junit.runners.Suite;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.RunnerBuilder;

public class ClassSuiteBuilder {
    public Runner runnerFor(RunnerBuilder builder, Class cls) throws Throwable {
        return builder.runnerForClass(cls);
    }

    public Runner suiteFor(final RunnerBuilder builder, Class[] cls) throws InitializationError {
        RunnerBuilder delegatingBuilder = new RunnerBuilder() {
            @Override
            public Runner runnerForClass(Class cls2) throws Throwable {
                return ClassSuiteBuilder.this.runnerFor(builder, cls2);
            }
        };
        return new Suite(delegatingBuilder, cls) {
            @Override
            public String getName() {
                return "classes";
            }
        };
    }
}
