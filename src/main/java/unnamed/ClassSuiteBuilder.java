package unnamed;

import org.junit.runners.Suite;
import org.junit.runners.model.InitializationError;

public class ClassSuiteBuilder {
    public ClassRunner runnerFor(ClassRunnerBuilder builder, Class cls) {
        return builder.runnerForClass(cls);
    }

    public ClassRunner suiteFor(final ClassRunnerBuilder builder, Class[] cls) throws InitializationError {
        // Routes each class through runnerFor, so a subclass that overrides runnerFor controls how
        // every suite member is built.
        ClassRunnerBuilder delegatingBuilder = new ClassRunnerBuilder() {
            @Override
            public ClassRunner runnerForClass(Class cls2) {
                return ClassSuiteBuilder.this.runnerFor(builder, cls2);
            }
        };
        return new Suite(delegatingBuilder, cls) {
            @Override
            public String getName() {
                // The suite always reports the fixed name "classes".
                return "classes";
            }
        };
    }
}
