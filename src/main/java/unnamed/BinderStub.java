/*
 * Base for a Binder that is its own IInterface. The constructor registers it under the given
 * descriptor, and onTransact routes each incoming call so that subclasses only override
 * dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
   public BinderStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // codes above LAST_CALL_TRANSACTION are system transactions
      if (code > IBinder.LAST_CALL_TRANSACTION) {
         // If Binder does not handle a system code, the call still falls through to
         // dispatchTransaction.
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // App calls must carry the matching interface token, and enforceInterface throws
         // SecurityException if they don't, so dispatchTransaction never reads a parcel written
         // for another interface.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      return this.dispatchTransaction(code, data, reply, flags);
   }

   public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Handles no code by default; false reports the transaction as unknown.
      return false;
   }
}
