/*
 * Implements zzts without declaring any members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;

public final class NoOpCastListener implements zzts {
}
