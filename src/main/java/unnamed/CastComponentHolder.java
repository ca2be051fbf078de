/*
 * Exposes two static Cast component references: an initial component created once when the class
 * loads, and an accessor for the shared CastComponentProvider instance.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;
import com.google.android.gms.internal.cast.zztt;

public abstract class CastComponentHolder {

    public static final zzts initialComponent = new InitialCastComponent();

    /**
     * @return {@link CastComponentProvider#instance}
     */
    public static zztt getComponent() {
        return CastComponentProvider.instance;
    }
}
