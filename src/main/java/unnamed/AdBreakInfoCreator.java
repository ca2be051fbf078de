/*
 * Rebuilds an AdBreakInfo from a SafeParcel-encoded Parcel. It walks field headers until the
 * object's end offset and stores each recognised field in a local, then calls the AdBreakInfo
 * constructor once at the end. newArray supplies typed arrays when Parcel reads arrays of this
 * type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdBreakInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader reads the object header and returns the absolute end position; the
        // loop must stop there so it does not consume the fields of a following object.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: 0 for the longs, false for the
        // booleans, and null for the string and the array.
        long j = 0;
        long j2 = 0;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        String str = null;
        String[] strArr = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields may arrive in any order; each id picks its slot, and a repeated id overwrites
            // the earlier value.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    j = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    j2 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    strArr = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 7:
                    z2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    z3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown ids, such as 1 or anything above 8, are skipped by their encoded
                    // size, so extra fields do not break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not land exactly on the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order 2 through 8.
        return new AdBreakInfo(j, str, j2, z, strArr, z2, z3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdBreakInfo[i];
    }
}
