/*
 * Defines a Binder IPC interface for a custom-tabs service with three calls: warmup, newSession
 * and sendExtras. Stub.asInterface returns the local object when the binder lives in this process,
 * and otherwise wraps the binder in Proxy. Proxy writes each call into a Parcel under the
 * interface token, sends it with a fixed transaction code, then reads back an exception slot and
 * an int result. When transact returns false and a default implementation is set, the call is
 * handed to that implementation instead.
 */
package customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {

    public static abstract class Stub extends Binder implements ICustomTabsService 
    {
        /**
         * The client-side half: it holds the remote binder and turns each method into one
         * transaction.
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
            public boolean newSession(ICustomTabsCallback callback)
                throws RemoteException
            {
                // Both parcels are taken from the pool and recycled in finally, so they are
                // returned even if transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token must match the one the service expects, which lets the service
                    // reject parcels meant for another interface.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is written as a null binder, so the service receives no
                    // callback object.
                    IBinder binder = null;
                    if(callback != null)
                        binder = callback.asBinder();
                    data.writeStrongBinder(binder);
                    // The code selects the method on the service side and must match its dispatch:
                    // here 2 is warmup, 3 is newSession and 10 is sendExtras.
                    boolean status = mRemote.transact(3, data, reply, 0);
                    // A false return means the remote did not handle the code; only then, and only
                    // if a default implementation exists, does the call fall back to it.
                    if(!status && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().newSession(callback);
                    // readException rethrows any exception the service wrote ahead of its result,
                    // so it must run before readInt.
                    reply.readException();
                    // The boolean travels as an int, and any nonzero value means true.
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean sendExtras(ICustomTabsCallback callback, Bundle extras)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    IBinder binder = null;
                    if(callback != null)
                        binder = callback.asBinder();
                    data.writeStrongBinder(binder);
                    // A presence flag comes before the bundle: 1 followed by the bundle's
                    // contents, or 0 alone for null, so the reader knows whether a bundle follows.
                    if(extras != null)
                    {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    boolean status = mRemote.transact(10, data, reply, 0);
                    if(!status && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().sendExtras(callback, extras);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean warmup(long flags)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The flags are sent as a raw long without any checks.
                    data.writeLong(flags);
                    boolean status = mRemote.transact(2, data, reply, 0);
                    if(!status && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().warmup(flags);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            private IBinder mRemote;
            /**
             * Stays null unless something assigns it, and getDefaultImpl reads it; while it is
             * null, a false transact goes on to readException.
             */
            public static ICustomTabsService sDefaultImpl;

            Proxy(IBinder binder)
            {
                mRemote = binder;
            }
        }


        public static ICustomTabsService asInterface(IBinder binder)
        {
            ICustomTabsService service;
            // A null binder gives a null service.
            if(binder == null)
            {
                service = null;
            } else
            {
                IInterface iin = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                // When the service is in this process, queryLocalInterface returns it directly and
                // no parceling happens; otherwise calls go through a new Proxy.
                if(iin != null && (iin instanceof ICustomTabsService))
                    service = (ICustomTabsService)iin;
                else
                    service = new Proxy(binder);
            }
            return service;
        }

        public static ICustomTabsService getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }
    }


    public abstract boolean newSession(ICustomTabsCallback callback)
        throws RemoteException;

    public abstract boolean sendExtras(ICustomTabsCallback callback, Bundle extras)
        throws RemoteException;

    /**
     * The flags value is passed unchanged to the service.
     */
    public abstract boolean warmup(long flags)
        throws RemoteException;
}
