/*
 * Hands out the Class object for GNSS measurement event callbacks.
 */
package unnamed;

import android.location.GnssMeasurementsEvent$Callback;

public final class GnssCallbackClass {

    public static Class getCallbackClass() {
        return GnssMeasurementsEvent$Callback.class;
    }
}
