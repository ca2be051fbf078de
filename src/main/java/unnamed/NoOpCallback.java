/*
 * Shared single instance of a zztt implementation that declares no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.cast.zztt;

public final class NoOpCallback
  implements zztt
{

    public static final zztt INSTANCE = new NoOpCallback();
}
