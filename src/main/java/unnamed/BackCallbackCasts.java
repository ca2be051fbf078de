/*
 * Casts an object to OnBackInvokedCallback; any other type throws ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackCasts {
    public static OnBackInvokedCallback asBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }
}
