package unnamed;

/**
 * A runner builder for test classes that declare a {@code suite} method.
 */
public class SuiteMethodBuilder extends ClassRunnerBuilder {

    /**
     * Returns whether the class has a public {@code suite} method without parameters.
     */
    public boolean hasSuiteMethod(Class<?> testClass) {
        try {
            testClass.getMethod("suite");
        } catch (NoSuchMethodException e) {
            return false;
        }
        return true;
    }

    @Override
    public TestRunner runnerForClass(Class<?> testClass) {
        if (hasSuiteMethod(testClass))
            return new SuiteRunner(testClass);
        return null;
    }
}
