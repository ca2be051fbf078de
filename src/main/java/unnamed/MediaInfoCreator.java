/*
 * Rebuilds a Cast MediaInfo from a Parcel. createFromParcel loops while the parcel's data position
 * is before end, reading a header for each field and switching on a number computed from it, with
 * each case storing its value in a local variable. After the loop it passes all seventeen locals
 * to the MediaInfo constructor. newArray supplies the typed array that the Parcelable contract
 * requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.VastAdsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class MediaInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.J(parcel);
        // Any field that never appears in the parcel keeps this default, so MediaInfo receives
        // null for objects and 0 for numbers.
        String stringField2 = null;
        String stringField4 = null;
        MediaMetadata mediaMetadata = null;
        ArrayList tracks = null;
        TextTrackStyle textTrackStyle = null;
        String stringField9 = null;
        ArrayList adBreaks = null;
        ArrayList adBreakClips = null;
        String stringField12 = null;
        VastAdsRequest vastAdsRequest = null;
        String stringField15 = null;
        String stringField16 = null;
        String stringField17 = null;
        String stringField18 = null;
        long longField6 = 0;
        long longField14 = 0;
        int intField3 = 0;
        // Fields may come in any order because each case assigns only its own local; if a number
        // repeats, the later value wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            switch (SafeParcelReader.u(header)) {
                case 2:
                    stringField2 = SafeParcelReader.o(parcel, header);
                    break;
                case 3:
                    intField3 = SafeParcelReader.D(parcel, header);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.o(parcel, header);
                    break;
                case 5:
                    // Nested objects are read with their own type's CREATOR, and the result is
                    // cast back to that type.
                    mediaMetadata = (MediaMetadata) SafeParcelReader.n(parcel, header, MediaMetadata.CREATOR);
                    break;
                case 6:
                    longField6 = SafeParcelReader.F(parcel, header);
                    break;
                case 7:
                    // List fields (tracks, ad breaks, ad break clips) also pass the element type's
                    // CREATOR and are kept as raw ArrayLists.
                    tracks = SafeParcelReader.s(parcel, header, MediaTrack.CREATOR);
                    break;
                case 8:
                    textTrackStyle = (TextTrackStyle) SafeParcelReader.n(parcel, header, TextTrackStyle.CREATOR);
                    break;
                case 9:
                    stringField9 = SafeParcelReader.o(parcel, header);
                    break;
                case 10:
                    adBreaks = SafeParcelReader.s(parcel, header, AdBreakInfo.CREATOR);
                    break;
                case 11:
                    adBreakClips = SafeParcelReader.s(parcel, header, AdBreakClipInfo.CREATOR);
                    break;
                case 12:
                    stringField12 = SafeParcelReader.o(parcel, header);
                    break;
                case 13:
                    vastAdsRequest = (VastAdsRequest) SafeParcelReader.n(parcel, header, VastAdsRequest.CREATOR);
                    break;
                case 14:
                    longField14 = SafeParcelReader.F(parcel, header);
                    break;
                case 15:
                    stringField15 = SafeParcelReader.o(parcel, header);
                    break;
                case 16:
                    stringField16 = SafeParcelReader.o(parcel, header);
                    break;
                case 17:
                    stringField17 = SafeParcelReader.o(parcel, header);
                    break;
                case 18:
                    stringField18 = SafeParcelReader.o(parcel, header);
                    break;
                // Field numbers with no case here, including 1, go to SafeParcelReader.I instead
                // of being stored.
                default:
                    SafeParcelReader.I(parcel, header);
                    break;
            }
        }
        SafeParcelReader.t(parcel, end);
        // Arguments follow field-number order 2 through 18, and the constructor takes them by
        // position, so swapping two strings would still compile but fill the wrong fields.
        return new MediaInfo(stringField2, intField3, stringField4, mediaMetadata, longField6, tracks, textTrackStyle, stringField9, adBreaks, adBreakClips, stringField12, vastAdsRequest, longField14, stringField15, stringField16, stringField17, stringField18);
    }

    @Override
    public final Object[] newArray(int i) {
        // Example: newArray(3) returns a MediaInfo[3] with every slot null.
        return new MediaInfo[i];
    }
}
