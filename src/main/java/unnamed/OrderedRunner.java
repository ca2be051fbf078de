/*
 * Supplies a runner with a JUnit Ordering applied. createRunner() takes the runner from
 * runnerSource, lets the ordering reorder it in place and returns it. If the ordering throws
 * InvalidOrderingException, a FailingRunner built from the ordering's class and the exception is
 * returned instead, so the error surfaces as a runner rather than propagating.
 */
package unnamed;

import org.junit.runner.manipulation.InvalidOrderingException;
import org.junit.runner.manipulation.Ordering;

public class OrderedRunner extends LazyRunnerProvider {

    public final RunnerProvider runnerSource;
    public final Ordering ordering;

    public OrderedRunner(RunnerProvider runnerSource, Ordering ordering) {
        this.runnerSource = runnerSource;
        this.ordering = ordering;
    }

    @Override
    public TestRunner createRunner() {
        TestRunner runner = this.runnerSource.getRunner();
        try {
            this.ordering.apply(runner);
            return runner;
        } catch (InvalidOrderingException e) {
            return new FailingRunner(this.ordering.getClass(), e);
        }
    }
}
