/*
 * Server side of the ISessionProxy binder interface. The constructor gives the descriptor to the
 * superclass, and dispatchTransaction maps codes 1 to 9 onto the session methods. Bundle or
 * boolean arguments are read first, then a no-exception header is written, then any result. Codes
 * outside 1 to 9 return false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.cast.framework.zzbe;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class SessionProxyStub extends ServiceBinderStub implements zzbe {
   public SessionProxyStub() {
      super("com.google.android.gms.cast.framework.ISessionProxy");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch (code) {
         case 1: {
            IObjectWrapper wrapper = this.zzc();
            // The header must come before any payload, since the calling side reads the exception
            // status first.
            reply.writeNoException();
            ParcelHelper.writeWrapper(reply, wrapper);
            break;
         }
         case 2: {
            // Each Bundle code reads one parcelable and calls ParcelHelper.enforceNoData on the
            // parcel before the session method runs.
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceNoData(data);
            this.o(bundle);
            reply.writeNoException();
            break;
         }
         case 3: {
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceNoData(data);
            this.r(bundle);
            reply.writeNoException();
            break;
         }
         case 4: {
            // Code 4 is the only one that takes a boolean instead of a Bundle.
            boolean value = ParcelHelper.readBoolean(data);
            ParcelHelper.enforceNoData(data);
            this.z(value);
            reply.writeNoException();
            break;
         }
         case 5: {
            // Code 5 is the only one that writes a long result after the header.
            long result = this.zzb();
            reply.writeNoException();
            reply.writeLong(result);
            break;
         }
         case 6:
            reply.writeNoException();
            // Code 6 replies with the fixed int 12451000 and calls no session method.
            reply.writeInt(12451000);
            break;
         case 7: {
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceNoData(data);
            this.n0(bundle);
            reply.writeNoException();
            break;
         }
         case 8: {
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceNoData(data);
            this.t(bundle);
            reply.writeNoException();
            break;
         }
         case 9: {
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceNoData(data);
            this.d0(bundle);
            reply.writeNoException();
            break;
         }
         default:
            return false;
      }
      // Every code that was handled reaches this point and reports success.
      return true;
   }
}
