/*
 * Rebuilds a MediaQueueData from a Parcel laid out in SafeParcelable form. It reads headers while
 * the parcel position is below the bound returned by SafeParcelReader.J. Each header selects a
 * field through SafeParcelReader.u(header), and the object is built once the loop ends. Fields
 * missing from the parcel keep their defaults: null for the strings, metadata and items, 0 for the
 * numbers and false for shuffle.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaQueueContainerMetadata;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class MediaQueueDataCreator implements Parcelable.Creator<MediaQueueData> {
    @Override
    public final MediaQueueData createFromParcel(Parcel parcel) {
        String id = null;
        String entity = null;
        MediaQueueContainerMetadata mediaQueueContainerMetadata = null;
        String name = null;
        ArrayList items = null;
        long startTime = 0;
        boolean shuffle = false;
        int length = 0;
        int currentItemId = 0;
        int playerState = 0;
        int end = SafeParcelReader.J(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            // The field ids map as follows: 2 is id, 3 is entity, 4 is currentItemId, 5 is name, 6
            // is the container metadata, 7 is playerState, 8 is items, 9 is length, 10 is
            // startTime and 11 is shuffle. If an id appears twice, the later value overwrites the
            // earlier one.
            switch (SafeParcelReader.u(header)) {
                case 2:
                    id = SafeParcelReader.o(parcel, header);
                    break;
                case 3:
                    entity = SafeParcelReader.o(parcel, header);
                    break;
                case 4:
                    currentItemId = SafeParcelReader.D(parcel, header);
                    break;
                case 5:
                    name = SafeParcelReader.o(parcel, header);
                    break;
                case 6:
                    mediaQueueContainerMetadata = (MediaQueueContainerMetadata) SafeParcelReader.n(parcel, header, MediaQueueContainerMetadata.CREATOR);
                    break;
                case 7:
                    playerState = SafeParcelReader.D(parcel, header);
                    break;
                case 8:
                    items = SafeParcelReader.s(parcel, header, MediaQueueItem.CREATOR);
                    break;
                case 9:
                    length = SafeParcelReader.D(parcel, header);
                    break;
                case 10:
                    startTime = SafeParcelReader.F(parcel, header);
                    break;
                case 11:
                    shuffle = SafeParcelReader.v(parcel, header);
                    break;
                // Any id outside 2 to 11, including 1, is passed to SafeParcelReader.I with its
                // header instead of being assigned.
                default:
                    SafeParcelReader.I(parcel, header);
                    break;
            }
        }
        SafeParcelReader.t(parcel, end);
        // The constructor arguments follow the field ids 2 through 11 in order, so adding a field
        // means changing both the switch and this call.
        return new MediaQueueData(id, entity, currentItemId, name, mediaQueueContainerMetadata, playerState, items, length, startTime, shuffle);
    }

    @Override
    public final MediaQueueData[] newArray(int i) {
        // Returns an array of the requested size with every slot null.
        return new MediaQueueData[i];
    }
}
