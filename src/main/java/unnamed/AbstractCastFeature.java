/*
 * Abstract base that declares no members of its own over zzuw.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuw;

public abstract class AbstractCastFeature implements zzuw {
}
