/*
 * Holds a shared default codec instance, and returns the codec kept in CodecHolder from
 * getDefaultCodec.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzts;
import com.google.android.gms.internal.cast.zztt;

public abstract class CastCodecs {

    public static final zzts DEFAULT_INSTANCE = new DefaultCodec();

    public static zztt getDefaultCodec() {
        return CodecHolder.INSTANCE;
    }
}
