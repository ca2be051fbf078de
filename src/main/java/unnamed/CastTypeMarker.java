/*
 * Empty final class that implements zzts and adds no members.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;

public final class CastTypeMarker implements zzts {
}
