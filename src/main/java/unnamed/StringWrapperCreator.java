/*
 * Parcelable.Creator that rebuilds a zza from a parcel carrying one string field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Loops until the parcel position reaches end. A header for which u returns 2 supplies the
        // string through o, and every other header is passed to I. A later matching field
        // overwrites an earlier one, and str stays null if none appears.
        int end = SafeParcelReader.J(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            if (SafeParcelReader.u(header) != 2) {
                SafeParcelReader.I(parcel, header);
            } else {
                str = SafeParcelReader.o(parcel, header);
            }
        }
        SafeParcelReader.t(parcel, end);
        return new zza(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
