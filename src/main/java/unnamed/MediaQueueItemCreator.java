/*
 * Parcelable creator that rebuilds a MediaQueueItem with SafeParcelReader: it reads headers up to
 * an end position, routes each by case number into one of eight locals, and passes the locals to
 * the MediaQueueItem constructor. newArray only allocates a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaQueueItemCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The value from J bounds the read loop and is handed to t once the loop ends.
        int end = SafeParcelReader.J(parcel);
        // Each local keeps its default (null, 0, false or 0.0) if its case never appears in the
        // parcel.
        MediaInfo mediaInfo = null;
        long[] longArray = null;
        String string = null;
        double firstDouble = 0.0d;
        double secondDouble = 0.0d;
        double thirdDouble = 0.0d;
        int intValue = 0;
        boolean booleanValue = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            // Cases 2 to 9 each fill one constructor argument; the three doubles come from cases
            // 5, 6 and 7, in that order.
            switch (SafeParcelReader.u(header)) {
                case 2:
                    mediaInfo = (MediaInfo) SafeParcelReader.n(parcel, header, MediaInfo.CREATOR);
                    break;
                case 3:
                    intValue = SafeParcelReader.D(parcel, header);
                    break;
                case 4:
                    booleanValue = SafeParcelReader.v(parcel, header);
                    break;
                case 5:
                    firstDouble = SafeParcelReader.x(parcel, header);
                    break;
                case 6:
                    secondDouble = SafeParcelReader.x(parcel, header);
                    break;
                case 7:
                    thirdDouble = SafeParcelReader.x(parcel, header);
                    break;
                case 8:
                    longArray = SafeParcelReader.k(parcel, header);
                    break;
                case 9:
                    string = SafeParcelReader.o(parcel, header);
                    break;
                default:
                    SafeParcelReader.I(parcel, header);
                    break;
            }
        }
        SafeParcelReader.t(parcel, end);
        return new MediaQueueItem(mediaInfo, intValue, booleanValue, firstDouble, secondDouble, thirdDouble, longArray, string);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Entries start out null.
        return new MediaQueueItem[i];
    }
}
