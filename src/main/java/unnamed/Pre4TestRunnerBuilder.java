/*
 * Returns a Pre4TestRunner for any class assignable to LegacyTest. For every other class it
 * returns null, meaning no runner.
 */
package unnamed;

public class Pre4TestRunnerBuilder extends RunnerBuilderBase {
    public boolean isPre4Test(Class<?> testClass) {
        return LegacyTest.class.isAssignableFrom(testClass);
    }

    @Override
    public TestRunner runnerForClass(Class<?> testClass) {
        if (isPre4Test(testClass)) {
            return new Pre4TestRunner(testClass);
        }
        return null;
    }
}
