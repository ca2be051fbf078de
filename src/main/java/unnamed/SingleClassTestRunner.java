/*
 * JUnit runner for a single class. Its description comes from si2.b(clazz), and run only reports
 * that description to the notifier through notifier.i, without calling anything on the class.
 */
package unnamed;

import org.junit.runner.notification.RunNotifier;

public class SingleClassTestRunner extends fc8 {
    public final Class clazz;

    public SingleClassTestRunner(Class cls) {
        this.clazz = cls;
    }

    @Override
    public si2 getDescription() {
        return si2.b(this.clazz);
    }

    @Override
    public void run(RunNotifier notifier) {
        notifier.i(getDescription());
    }
}
