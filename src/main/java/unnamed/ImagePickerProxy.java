/*
 * Binder proxy for the IImagePicker interface; d sends transaction code 2 with the base class's
 * request parcel and turns the strong binder in the reply into an IObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.media.zzd;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class ImagePickerProxy extends BaseBinderProxy implements zzd {
   public ImagePickerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cast.framework.media.IImagePicker");
   }

   @Override
   public final IObjectWrapper d() throws RemoteException {
      Parcel request = this.obtainRequestParcel();
      Parcel reply = this.transactAndReturn(2, request);
      IBinder binder = reply.readStrongBinder();
      IObjectWrapper stub = IObjectWrapper.a.v(binder);
      // The reply is recycled only after the binder has been read from it.
      reply.recycle();
      return stub;
   }
}
