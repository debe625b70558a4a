package com.evolute.sdkservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Plain stand-in for the Evolute SDK service's AIDL interface (a device SDK), for running on the
 * host. Its Stub works in-process only; com.evolute.sdkservice.SDKService implements it.
 */
public interface AidlSDK extends IInterface {
    void setLogEnable(boolean enable) throws RemoteException;

    String getSerialNo() throws RemoteException;

    abstract class Stub extends Binder implements AidlSDK {
        private static final String DESCRIPTOR = "com.evolute.sdkservice.AidlSDK";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlSDK asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlSDK ? (AidlSDK) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
