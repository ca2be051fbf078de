/*
 * Checks enum numbers: q accepts a number only when EnumCodes.fromNumber maps it to something
 * other than 0.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlf;

public final class EnumValueVerifier implements zzlf {
    public static final zzlf INSTANCE = new EnumValueVerifier();

    @Override
    public final boolean q(int number) {
        return EnumCodes.fromNumber(number) != 0;
    }
}
