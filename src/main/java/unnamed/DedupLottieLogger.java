/*
 * Logger that records each distinct message passed to b in a static set shared by all instances.
 * The debug and error paths only read a flag and produce nothing.
 */
package unnamed;

import com.airbnb.lottie.LottieLogger;

import java.util.HashSet;
import java.util.Set;

public class DedupLottieLogger implements LottieLogger {

    /**
     * Shared by every instance and never cleared, so it grows by one entry per distinct message.
     */
    public static final Set<String> loggedMessages = new HashSet();

    @Override
    public void a(String message) {
        // Routes through b with a null throwable, so the same deduplication applies.
        b(message, null);
    }

    @Override
    public void b(String message, Throwable throwable) {
        // each message is only taken once
        Set<String> set = loggedMessages;
        if (set.contains(message)) {
            return;
        }
        set.add(message);
    }

    @Override
    public void debug(String message) {
        logDebugWithThrowable(message, null);
    }

    @Override
    public void error(String message, Throwable throwable) {
        boolean debugEnabled = LottieDebugFlags.enabled;
    }

    public void logDebugWithThrowable(String message, Throwable throwable) {
        boolean debugEnabled = LottieDebugFlags.enabled;
    }
}
