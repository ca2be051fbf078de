package unnamed;

import com.google.android.gms.internal.cast.zzts;

/**
 * Declares no members of its own and adds no behaviour to zzts.
 */
public final class NoOpCastListener2 implements zzts {}
