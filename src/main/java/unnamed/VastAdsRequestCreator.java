/*
 * A Parcelable creator that reads a VastAdsRequest from a safe-parcel by scanning field headers
 * until the recorded end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.VastAdsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VastAdsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new VastAdsRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String adsResponse = null;
        int end = SafeParcelReader.J(parcel);
        String adTagUrl = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            int fieldId = SafeParcelReader.u(header);
            // Field 2 is the ad tag URL and field 3 is the ads response. Any other field id is
            // skipped, so when a field is absent its string stays null.
            if (fieldId == 2) {
                adTagUrl = SafeParcelReader.o(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.I(parcel, header);
            } else {
                adsResponse = SafeParcelReader.o(parcel, header);
            }
        }
        SafeParcelReader.t(parcel, end);
        return new VastAdsRequest(adTagUrl, adsResponse);
    }
}
