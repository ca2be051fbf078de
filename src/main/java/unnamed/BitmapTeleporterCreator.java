/*
 * Parcelable creator that rebuilds a BitmapTeleporter by walking the parcel's fields up to the
 * position stored in end, then passing version code, file descriptor and type to the constructor;
 * newArray returns a BitmapTeleporter array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.J(parcel);
      int versionCode = 0;
      ParcelFileDescriptor descriptor = null;
      int type = 0;

      // Field ids 1, 2 and 3 fill versionCode, descriptor and type, and any other id is passed to
      // SafeParcelReader.I with its header. Fields that never appear keep 0, null and 0, and a
      // repeated id keeps its last value.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.B(parcel);
         int fieldId = SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  SafeParcelReader.I(parcel, header);
               } else {
                  type = SafeParcelReader.D(parcel, header);
               }
            } else {
               descriptor = (ParcelFileDescriptor)SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            }
         } else {
            versionCode = SafeParcelReader.D(parcel, header);
         }
      }

      SafeParcelReader.t(parcel, end);
      return new BitmapTeleporter(versionCode, descriptor, type);
   }

   @Override
   public final Object[] newArray(int size) {
      return new BitmapTeleporter[size];
   }
}
