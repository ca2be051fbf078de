/*
 * Creates Coil's Android system-callbacks implementation bound to the given image loader.
 */
package unnamed;

import coil3.RealImageLoader;
import coil3.util.AndroidSystemCallbacks;
import coil3.util.SystemCallbacks;

public abstract class SystemCallbacksKt {
    public static final SystemCallbacks createSystemCallbacks(RealImageLoader loader) {
        return new AndroidSystemCallbacks(loader);
    }
}
