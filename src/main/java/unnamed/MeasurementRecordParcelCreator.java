/*
 * Reads and writes zzlk records as SafeParcel data, in which each field is stored under a numeric
 * id from 1 to 8. createFromParcel collects field values by id until it reaches the end bound read
 * at the start, then builds a zzlk. writeToParcel emits the same ids inside an object header, so
 * the reader and writer must agree on the id for each field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzlk;

public final class MeasurementRecordParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int J = SafeParcelReader.J(parcel);
        // Fields that never appear in the parcel keep these defaults: null for the boxed and
        // string values, and 0 for the int and the long.
        String str = null;
        Long l = null;
        Float f = null;
        String str2 = null;
        String str3 = null;
        Double d = null;
        long j = 0;
        int i = 0;
        // Fields are matched by id rather than by position, so their order in the parcel does not
        // matter. Ids outside 1 to 8 fall to the default branch instead of failing.
        while (parcel.dataPosition() < J) {
            int B = SafeParcelReader.B(parcel);
            switch (SafeParcelReader.u(B)) {
                case 1:
                    i = SafeParcelReader.D(parcel, B);
                    break;
                case 2:
                    str = SafeParcelReader.o(parcel, B);
                    break;
                case 3:
                    j = SafeParcelReader.F(parcel, B);
                    break;
                case 4:
                    l = SafeParcelReader.G(parcel, B);
                    break;
                case 5:
                    f = SafeParcelReader.A(parcel, B);
                    break;
                case 6:
                    str2 = SafeParcelReader.o(parcel, B);
                    break;
                case 7:
                    str3 = SafeParcelReader.o(parcel, B);
                    break;
                case 8:
                    d = SafeParcelReader.y(parcel, B);
                    break;
                default:
                    SafeParcelReader.I(parcel, B);
                    break;
            }
        }
        SafeParcelReader.t(parcel, J);
        // Constructor arguments follow field ids 1 through 8 in order.
        return new zzlk(i, str, j, l, f, str2, str3, d);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzlk[i];
    }

    /**
     * Field writes must stay between beginObjectHeader and finishObjectHeader. The offset returned
     * by the first call is passed to the second, so adding a field means writing it inside this
     * pair and adding a matching case to createFromParcel.
     */
    public static void writeToParcel(zzlk zzlk, Parcel parcel, int i) {
        int a = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, zzlk.a);
        ParcelWriter.writeString(parcel, 2, zzlk.b, false);
        ParcelWriter.writeLong(parcel, 3, zzlk.c);
        ParcelWriter.writeLongObject(parcel, 4, zzlk.d, false);
        ParcelWriter.writeFloatObject(parcel, 5, null, false);
        ParcelWriter.writeString(parcel, 6, zzlk.e, false);
        ParcelWriter.writeString(parcel, 7, zzlk.f, false);
        ParcelWriter.writeDoubleObject(parcel, 8, zzlk.g, false);
        ParcelWriter.finishObjectHeader(parcel, a);
    }
}
