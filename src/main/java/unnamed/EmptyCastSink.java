/*
 * Implements the cast sink interface, adding no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;

public final class EmptyCastSink implements zzts {

}
