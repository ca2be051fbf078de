/*
 * Second empty final class implementing zzts, with no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;

public final class CastTypeMarkerAlt implements zzts {
}
