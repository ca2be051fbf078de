/*
 * Passes the result of e1.w() to the superclass constructor and ignores the CastConfig argument.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzuy;

public final class CastCallbackStub extends com.google.android.gms.internal.cast.w1 implements zzuy {

    public CastCallbackStub(CastConfig castConfig) {
        super(com.google.android.gms.internal.cast.e1.w());
    }

}
