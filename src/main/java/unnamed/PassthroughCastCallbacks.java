/*
 * Member-free zztt implementation exposed as one shared INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.cast.zztt;

public final class PassthroughCastCallbacks implements zztt {
    public static final zztt INSTANCE = new PassthroughCastCallbacks();
}
