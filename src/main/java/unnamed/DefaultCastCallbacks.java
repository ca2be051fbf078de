/*
 * Exposes one shared INSTANCE of a zztt implementation that adds no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zztt;

public final class DefaultCastCallbacks implements zztt {
   public static final zztt INSTANCE = new DefaultCastCallbacks();
}
