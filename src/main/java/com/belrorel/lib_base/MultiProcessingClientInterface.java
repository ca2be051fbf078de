/*
 * Client-side handle for a client callback object passed through Binder. asInterface returns the
 * local object when the binder lives in the same process. Otherwise it wraps the binder in Proxy2,
 * which only exposes that binder again.
 */
package com.belrorel.lib_base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MultiProcessingClientInterface extends IInterface {

    public static abstract class Stub extends Binder implements MultiProcessingClientInterface {

        public static MultiProcessingClientInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The descriptor must match the one the local implementation registered; a mismatch or
            // a cross-process binder falls through to the proxy.
            IInterface localInterface = iBinder.queryLocalInterface("com.belrorel.lib_base.MultiProcessingClientInterface");
            return (localInterface == null || !(localInterface instanceof MultiProcessingClientInterface)) ? new Proxy2(iBinder) : (MultiProcessingClientInterface) localInterface;
        }

        public static class Proxy2 implements MultiProcessingClientInterface {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
