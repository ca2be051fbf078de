/*
 * Reports whether the calling thread is running the main looper. The constructor ignores its
 * Context.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class MainThreadUtils {
    public MainThreadUtils(Context context) {
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
