/*
 * Defines a two-call Binder interface for reading an advertising ID and setting a
 * limit-ad-tracking flag, with both sides of the IPC built in. The stub runs in the serving
 * process, where it unpacks incoming transactions and dispatches them to the abstract methods. The
 * proxy runs in the client, where it packs arguments into a Parcel and sends them over an IBinder.
 * asInterface chooses between the local object and a new proxy. When a remote transact reports
 * that it did not handle a call, the proxy falls back to a shared static default implementation if
 * one has been set.
 */
package advertising.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callers reach this interface through AdvertisingIdStub.asInterface(binder) rather than by
 * constructing a proxy directly.
 */
public interface AdvertisingIdService extends IInterface {
    boolean setLimitAdTracking(boolean limit) throws RemoteException;

    String getId() throws RemoteException;

    abstract class AdvertisingIdStub extends Binder implements AdvertisingIdService {
        private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        /**
         * The proxy sends these codes and the stub's switch reads them, so both sides must keep
         * the same numbers.
         */
        static final int TRANSACTION_getId = 1;
        static final int TRANSACTION_setLimitAdTracking = 2;

        /**
         * Registering the descriptor lets queryLocalInterface on this same Binder return this
         * object inside its own process.
         */
        public AdvertisingIdStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // Inside the same process the stub is returned as is and no Parcels are used; for
                // a remote Binder, or a local one of another type, a proxy wraps it.
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                return localInterface != null && localInterface instanceof AdvertisingIdService ? (AdvertisingIdService)localInterface : new AdvertisingIdStub.AdvertisingIdProxy(binder);
            }
        }

        public static AdvertisingIdService getDefaultImpl() {
            return AdvertisingIdStub.AdvertisingIdProxy.sDefaultImpl;
        }

        /**
         * The default can be set only once: any call after a successful set throws, even with
         * null. A null argument on the first call returns false and leaves the default unset.
         */
        public static boolean setDefaultImpl(AdvertisingIdService impl) {
            if (AdvertisingIdStub.AdvertisingIdProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                AdvertisingIdStub.AdvertisingIdProxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_getId:
                    // This checks the interface token that the proxy writes first, so a parcel
                    // meant for another interface is rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String id = this.getId();
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case TRANSACTION_setLimitAdTracking:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints, written 1/0 by the proxy, and any non-zero value is
                    // read as true.
                    boolean result = this.setLimitAdTracking(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                // The descriptor query is answered without a token check, because the caller is
                // asking which interface this is.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder's own handling, which reports them as not
                    // handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class AdvertisingIdProxy implements AdvertisingIdService {
            /**
             * This is shared by every proxy and read only when transact returns false.
             */
            public static AdvertisingIdService sDefaultImpl;
            private IBinder mRemote;

            AdvertisingIdProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean setLimitAdTracking(boolean limit) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(limit ? 1 : 0);
                    // A false return means the remote did not handle the code. With no default
                    // set, the method goes on and reads the reply anyway.
                    if (!this.mRemote.transact(TRANSACTION_setLimitAdTracking, data, reply, 0) && AdvertisingIdStub.getDefaultImpl() != null) {
                        return AdvertisingIdStub.getDefaultImpl().setLimitAdTracking(limit);
                    }

                    // readException rethrows any exception the remote wrote, and after that the
                    // result is read in the order the stub wrote it.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    // The finally block recycles both parcels on every exit, including the early
                    // return to the default implementation.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String id;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getId, data, reply, 0) && AdvertisingIdStub.getDefaultImpl() != null) {
                        return AdvertisingIdStub.getDefaultImpl().getId();
                    }

                    reply.readException();
                    id = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return id;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * A no-op implementation that has no Binder and answers false and null.
     */
    class DefaultAdvertisingIdService implements AdvertisingIdService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean setLimitAdTracking(boolean limit) throws RemoteException {
            return false;
        }

        @Override
        public String getId() throws RemoteException {
            return null;
        }
    }
}
