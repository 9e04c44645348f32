/*
 * Reads the device advertising id and its limit-ad-tracking flag by binding to an external service
 * and making two raw binder transactions on the returned binder. fetchIdInfo first checks that the
 * probe package is installed, then binds with a ServiceWaiter, blocks until the binder arrives,
 * queries it through IdServiceProxy and always unbinds afterwards. getAdvertisingId wraps that
 * call and turns every failure into an empty string. The calling thread blocks throughout, so
 * callers must run it on a background thread.
 */
package com.up.ads.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.up.ads.strings3.IdCache;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdIdHelper {

    /**
     * Immutable pair built once per successful fetchIdInfo call from the two proxy transactions.
     */
    public static final class AdIdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdIdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return this.id;
        }
    }

    /**
     * Binder client for the remote service; each call writes IdCache.interfaceDescriptor as the
     * interface token, then transacts by numeric code and reads the typed reply.
     */
    private static final class IdServiceProxy implements IInterface {
        private IBinder remote;

        public IdServiceProxy(IBinder pService) {
            this.remote = pService;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        // Transaction 1 returns the advertising id.
        public String getId() throws RemoteException {
            // Parcels come from a pool and are recycled in finally, so they are returned even when
            // transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(IdCache.interfaceDescriptor);
                remote.transact(1, data, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply, so
                // the string is only read on success.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        // Transaction 2 returns the limit-ad-tracking flag.
        public boolean isLimitAdTrackingEnabled(boolean pAdTrackingAvailable) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(IdCache.interfaceDescriptor);
                // The boolean is sent as int 1 or 0, and the reply is decoded back, with any
                // nonzero int meaning true.
                data.writeInt(pAdTrackingAvailable ? 1 : 0);
                remote.transact(2, data, reply, 0);
                reply.readException();
                return 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    /**
     * Turns the asynchronous connection callback into a blocking call; the capacity-1 queue holds
     * the single binder handed over.
     */
    private static final class ServiceWaiter implements ServiceConnection {
        boolean bound = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        /**
         * May be called only once per waiter: a second call throws IllegalStateException. take has
         * no timeout, so this blocks until onServiceConnected delivers a binder.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.bound)
                throw new IllegalStateException();
            this.bound = true;
            return this.binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If the thread is interrupted while putting, the binder is dropped and takeBinder
                // keeps waiting.
                this.binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public static AdIdInfo fetchIdInfo(Context context) throws IOException {
        // Connection callbacks are delivered on the main thread, so blocking there in takeBinder
        // would never return; the check rejects that case up front.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");
        try {
            // Any lookup failure, including a missing package, becomes the IOException below.
            context.getPackageManager().getPackageInfo(IdCache.probePackageName, 0);
        } catch (Throwable ignored) {
            throw new IOException("Google Play not installed");
        }
        ServiceWaiter waitService = new ServiceWaiter();
        Intent intent = new Intent(IdCache.serviceAction);
        intent.setPackage(IdCache.servicePackage);
        try {
            // BIND_AUTO_CREATE starts the service if needed; a false return skips straight past
            // the try to the final IOException.
            if (context.bindService(intent, waitService, Context.BIND_AUTO_CREATE)) {
                IdServiceProxy proxy = new IdServiceProxy(waitService.takeBinder());
                return new AdIdInfo(proxy.getId(), proxy.isLimitAdTrackingEnabled(true));
            }
        } catch (Throwable ignored) {
        } finally {
            // Runs after both transactions have produced the return value, and also on every
            // failure path.
            context.unbindService(waitService);
        }
        throw new IOException("Google Play connection failed");
    }

    /**
     * Returns the id, or "" when fetchIdInfo throws for any reason, including a main-thread call.
     */
    public static String getAdvertisingId(Context context) {
        try {
            AdIdInfo adInfo = fetchIdInfo(context);
            if (null != adInfo) {
                return adInfo.getId();
            }
        } catch (Throwable e) {
        }
        return "";
    }
}
