package unnamed;

import java.util.Comparator;

// Sorts the runner of the wrapped provider with the given comparator.
public class SortingRunnerSuite extends RunnerProvider {
    public final RunnerProvider delegate;
    public final Comparator comparator;

    public SortingRunnerSuite(RunnerProvider delegate, Comparator comparator) {
        this.delegate = delegate;
        this.comparator = comparator;
    }

    @Override
    public TestRunner getRunner() {
        // Each call sorts the delegate's runner in place and returns that same object.
        TestRunner runner = delegate.getRunner();
        new RunnerSorter(comparator).apply(runner);
        return runner;
    }
}
