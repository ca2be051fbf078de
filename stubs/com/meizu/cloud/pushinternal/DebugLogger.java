/*
 * Stand-in for the Meizu push SDK's DebugLogger (com.meizu.cloud.pushinternal), not the SDK: logs
 * through android.util.Log. Push is another maker's service; nothing registers here.
 */
package com.meizu.cloud.pushinternal;

import android.util.Log;

public final class DebugLogger {

    private DebugLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
