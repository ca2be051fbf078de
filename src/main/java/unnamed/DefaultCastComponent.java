/*
 * Empty implementation of the Cast zzts interface that adds no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;

public final class DefaultCastComponent implements zzts {
}
