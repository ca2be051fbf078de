/*
 * Shared stateless instance of zztt, exposed through the INSTANCE constant.
 */
package unnamed;

import com.google.android.gms.internal.cast.zztt;

public final class DefaultFlagProvider implements zztt {
    public static final zztt INSTANCE = new DefaultFlagProvider();
}
