/*
 * Calls a function repeatedly, letting the retry strategy derive the next input from the last
 * input and result, until the strategy returns null or attempts run out; the last result is
 * returned.
 */
package unnamed;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;

import java.io.IOException;

public abstract class RetryUtils {
    public static Object retryApply(int attempts, Object input, Function<Object, Object, IOException> function, RetryStrategy<Object, Object> retryStrategy) throws IOException {
        // With attempts of zero or less the function runs once with no retry check; attempts of 2
        // allow at most two calls.
        if (attempts < 1) {
            return function.apply(input);
        }
        Object result = null;
        do {
            Object apply = function.apply(input);
            result = apply;
            input = retryStrategy.shouldRetry(input, apply);
            if (input == null) {
                break;
            }
            attempts--;
        } while (attempts >= 1);
        return result;
    }
}
