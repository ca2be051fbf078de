/*
 * Client-side binder proxy for the IFetchBitmapTask interface: B writes a Uri into a parcel, sends
 * it across the binder and returns the Bitmap read back from the reply.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.media.internal.zzi;

public final class FetchBitmapTaskProxy extends BaseBinderProxy implements zzi {
   public FetchBitmapTaskProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
   }

   @Override
   public final Bitmap B(Uri uri) throws RemoteException {
      Parcel data = obtainAndWriteInterfaceToken();
      ParcelCodec.writeParcelable(data, uri);
      // Transaction code 1 must match the code the remote side uses for this method.
      Parcel reply = transactAndReadException(1, data);
      Bitmap bitmap = (Bitmap)ParcelCodec.readParcelable(reply, Bitmap.CREATOR);
      // The reply is recycled only after the Bitmap has been read from it.
      reply.recycle();
      return bitmap;
   }
}
