/*
 * Stand-in for Aria's ALog (com.arialyy.aria.util), not the library: debug logging.
 */
package com.arialyy.aria.util;

import android.util.Log;

public final class ALog {

    private ALog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
