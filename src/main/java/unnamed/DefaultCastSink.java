/*
 * Exposes one shared DefaultCastSink instance through the static zztt-typed field factory.
 */
package unnamed;

import com.google.android.gms.internal.cast.zztt;

public final class DefaultCastSink implements zztt {
    public static final zztt factory = new DefaultCastSink();
}
