/*
 * Singleton zzfc whose zza never returns: every call throws IllegalStateException.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzfc;

public final class ThrowingSupplier implements zzfc {
    public static final ThrowingSupplier instance = new ThrowingSupplier();

    @Override
    public final Object zza() {
        throw new IllegalStateException();
    }

}
