package unnamed;

import com.google.android.gms.internal.cast.zztt;

/**
 * Single shared instance of an implementation that adds no members.
 */
public final class DefaultZztt implements zztt {
    public static final zztt INSTANCE = new DefaultZztt();
}
