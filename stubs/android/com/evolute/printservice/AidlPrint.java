package com.evolute.printservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Plain stand-in for the Evolute print service's AIDL interface (a device SDK), for running on
 * the host. Its Stub works in-process only; com.evolute.sdkservice.PrintService implements it.
 */
public interface AidlPrint extends IInterface {
    String getVersion() throws RemoteException;

    boolean checkPaper() throws RemoteException;

    void printImg(Bitmap bitmap) throws RemoteException;

    void printLine(int lines) throws RemoteException;

    void printText(String text) throws RemoteException;

    void sendRAWData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrint {
        private static final String DESCRIPTOR = "com.evolute.printservice.AidlPrint";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPrint asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlPrint ? (AidlPrint) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
