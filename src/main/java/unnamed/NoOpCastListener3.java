/*
 * Implements zzts and declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;

public final class NoOpCastListener3 implements zzts {
}
