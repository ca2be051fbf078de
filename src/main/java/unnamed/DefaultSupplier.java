/*
 * Provides a shared zztt implementation through the static instance field and declares no members
 * of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zztt;

public final class DefaultSupplier implements zztt {
    public static final zztt instance = new DefaultSupplier();
}
