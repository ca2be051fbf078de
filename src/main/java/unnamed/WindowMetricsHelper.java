/*
 * Static forwarders to the WindowMetricsCalculator companion for getting the shared calculator,
 * installing a decorator and calling reset. The static block only reads the companion, which makes
 * WindowMetricsCalculator initialize when this class does.
 */
package unnamed;

import androidx.window.layout.WindowMetricsCalculator;
import androidx.window.layout.WindowMetricsCalculatorDecorator;

public abstract class WindowMetricsHelper {
    static {
        WindowMetricsCalculator.Companion companion = WindowMetricsCalculator.Companion;
    }

    public static WindowMetricsCalculator getWindowMetricsCalculator() {
        return WindowMetricsCalculator.Companion.getOrCreate();
    }

    public static void overrideDecorator(WindowMetricsCalculatorDecorator windowMetricsCalculatorDecorator) {
        WindowMetricsCalculator.Companion.overrideDecorator(windowMetricsCalculatorDecorator);
    }

    public static void reset() {
        WindowMetricsCalculator.Companion.reset();
    }
}
