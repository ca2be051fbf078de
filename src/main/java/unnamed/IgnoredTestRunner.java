/*
 * Builds a single-class runner only for test classes annotated with Ignore; for any other class it
 * returns null.
 */
package unnamed;

import org.junit.Ignore;

public class IgnoredTestRunner extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> cls) {
        if (cls.getAnnotation(Ignore.class) != null) {
            return new SingleClassTestRunner(cls);
        }
        return null;
    }
}
