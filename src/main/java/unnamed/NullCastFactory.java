/*
 * An implementation of zzts that declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;

public final class NullCastFactory implements zzts {

}
