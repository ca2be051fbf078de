/*
 * Defines a service with three calls, each taking a client or an Intent and returning an Intent.
 * Stub receives Binder transactions, checks the interface token, reads the arguments, calls the
 * abstract method and writes the reply. ParcelableHelper gives every Parcelable a leading int
 * marker, 1 for present or 0 for null, so that null survives the trip.
 */
package com.belrorel.lib_base;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface MultiProcessingServiceInterface extends IInterface {
    Intent connectClient(MultiProcessingClientInterface client);

    Intent disconnectClient(MultiProcessingClientInterface client);

    Intent forwardIntent(Intent intent);

    public static abstract class ParcelableHelper {

        public static Object readParcelableOrNull(Parcel parcel, Parcelable.Creator creator) {
            // A marker of 0 returns null without touching the creator, so forwardIntent can
            // receive null.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readParcelableOrNull(parcel, creator);
        }

        /**
         * The marker must come before the payload, because readParcelableOrNull reads the marker
         * first; changing the order on one side corrupts every later field.
         */
        public static void writeParcelableOrNull(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }


        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            writeParcelableOrNull(parcel, parcelable, flags);
        }
    }

    public static abstract class Stub extends Binder implements MultiProcessingServiceInterface {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, so in-process callers skip marshalling.
            this.attachInterface(this, "com.belrorel.lib_base.MultiProcessingServiceInterface");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            // Every user transaction code (FIRST..LAST_CALL_TRANSACTION) carries the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.belrorel.lib_base.MultiProcessingServiceInterface");
            }
            switch (code) {
                case 1: {
                    // The client binder is wrapped by the client Stub's asInterface; a null binder
                    // reaches connectClient as a null client.
                    Intent result = connectClient(MultiProcessingClientInterface.Stub.asInterface(data.readStrongBinder()));
                    // The no-exception header goes before the payload, because the caller reads it
                    // first.
                    reply.writeNoException();
                    ParcelableHelper.writeParcelable(reply, result, 1);
                    return true;
                }
                case 2: {
                    Intent result = disconnectClient(MultiProcessingClientInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    ParcelableHelper.writeParcelable(reply, result, 1);
                    return true;
                }
                case 3: {
                    Intent intent = (Intent) ParcelableHelper.readParcelable(data, Intent.CREATOR);
                    Intent result = forwardIntent(intent);
                    reply.writeNoException();
                    ParcelableHelper.writeParcelable(reply, result, 1);
                    // The incoming intent is written back after the result, so the caller reads
                    // the result first and then the possibly changed intent.
                    ParcelableHelper.writeParcelable(reply, intent, 1);
                    return true;
                }
                case 1598968902: {
                    // This reply holds only the descriptor string, with no exception header.
                    reply.writeString("com.belrorel.lib_base.MultiProcessingServiceInterface");
                    return true;
                }
                default: {
                    // Codes not handled here go to Binder's own handling, which returns its
                    // result.
                    return super.onTransact(code, data, reply, flag);
                }
            }
        }
    }
}
