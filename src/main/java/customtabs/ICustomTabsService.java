package customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the custom tabs service. Each method is one synchronous transaction whose
 * code and argument layout must match the remote side.
 */
public interface ICustomTabsService extends IInterface {

    public static abstract class Stub extends Binder implements ICustomTabsService 
    {
        /**
         * Client-side implementation that writes each call into a Parcel and sends it through
         * mRemote.
         */
        private static class Proxy
            implements ICustomTabsService
        {

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public boolean newSession(ICustomTabsCallback icustomtabscallback)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    // This token must equal the descriptor the receiving side checks, or the call
                    // is rejected.
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    android.os.IBinder ibinder = null;
                    // A null callback is sent as a null binder rather than failing here.
                    if(icustomtabscallback != null)
                        ibinder = icustomtabscallback.asBinder();
                    parcel.writeStrongBinder(ibinder);
                    // Transaction codes are fixed per method: 2 is warmup, 3 is newSession and 10
                    // is sendExtras.
                    boolean flag = mRemote.transact(3, parcel, parcel1, 0);
                    // A false result means the remote did not handle the code. The call then goes
                    // to the default implementation if one is set, and otherwise falls through to
                    // reading the reply.
                    if(!flag && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().newSession(icustomtabscallback);
                    // Rethrows any exception raised remotely before the result is read. A nonzero
                    // int means true.
                    parcel1.readException();
                    return parcel1.readInt() != 0;
                }
                finally
                {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean sendExtras(ICustomTabsCallback icustomtabscallback, Bundle bundle)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    android.os.IBinder ibinder = null;
                    if(icustomtabscallback != null)
                        ibinder = icustomtabscallback.asBinder();
                    parcel.writeStrongBinder(ibinder);
                    // The 1 or 0 flag must come before the bundle so the reader knows whether one
                    // follows.
                    if(bundle != null)
                    {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    boolean flag = mRemote.transact(10, parcel, parcel1, 0);
                    if(!flag && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().sendExtras(icustomtabscallback, bundle);
                    parcel1.readException();
                    int i = parcel1.readInt();
                    return i != 0;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean warmup(long l)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    parcel.writeLong(l);
                    boolean flag = mRemote.transact(2, parcel, parcel1, 0);
                    if(!flag && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().warmup(l);
                    parcel1.readException();
                    int i = parcel1.readInt();
                    return i != 0;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            private IBinder mRemote;
            public static ICustomTabsService sDefaultImpl;

            Proxy(IBinder ibinder)
            {
                mRemote = ibinder;
            }
        }


        /**
         * A null binder gives null. A same-process binder gives its local object, with no
         * marshalling. Any other binder is wrapped in a Proxy.
         */
        public static ICustomTabsService asInterface(IBinder ibinder)
        {
            ICustomTabsService icustomtabsservice;
            if(ibinder == null)
            {
                icustomtabsservice = null;
            } else
            {
                IInterface iinterface = ibinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                if(iinterface != null && (iinterface instanceof ICustomTabsService))
                    icustomtabsservice = (ICustomTabsService)iinterface;
                else
                    icustomtabsservice = new Proxy(ibinder);
            }
            return icustomtabsservice;
        }

        /**
         * Fallback used when a transaction code is unhandled. It is null until sDefaultImpl is
         * assigned.
         */
        public static ICustomTabsService getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }
    }


    public abstract boolean newSession(ICustomTabsCallback icustomtabscallback)
        throws RemoteException;

    public abstract boolean sendExtras(ICustomTabsCallback icustomtabscallback, Bundle bundle)
        throws RemoteException;

    public abstract boolean warmup(long l)
        throws RemoteException;
}
