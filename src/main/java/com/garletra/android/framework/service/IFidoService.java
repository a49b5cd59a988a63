/*
 * Defines a single Binder call that passes a list of strings to the FIDO service and gets back an
 * int plus the list as the service left it. Stub is the service side: it unpacks the list, runs
 * processXmlCommand and writes back the result code and the list. Callers get an IFidoService from
 * asInterface, which returns the local object when the service is in the same process, or a Proxy
 * that marshals the call over the Binder.
 */
package com.garletra.android.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the FIDO framework service. A command is a list of strings: index 0 holds
 * the JSON request and the service appends its JSON reply.
 */
public interface IFidoService extends IInterface {

    int processXmlCommand(List<String> params) throws RemoteException;

    abstract class Stub extends Binder implements IFidoService {
        private static final String DESCRIPTOR = "com.garletra.android.framework.service.IFidoService";
        /**
         * Both sides must use this code; it is the first code open to user transactions.
         */
        static final int TRANSACTION_processXmlCommand = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFidoService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned, and calls skip parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IFidoService) {
                return (IFidoService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_processXmlCommand) {
                // Rejects a parcel whose interface token differs from DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                List<String> params = data.createStringArrayList();
                int result = processXmlCommand(params);
                // Written before the result so that the Proxy's readException sees the reply in
                // the same order.
                reply.writeNoException();
                reply.writeInt(result);
                // The list is written back after the service may have appended its reply to it.
                reply.writeStringList(params);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFidoService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int processXmlCommand(List<String> params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(params);
                    mRemote.transact(TRANSACTION_processXmlCommand, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    // Fills the caller's own params list from the reply, so the caller sees the
                    // appended reply; params must be a non-null, mutable list.
                    reply.readStringList(params);
                    return result;
                } finally {
                    // Parcels come from a pool and go back even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
