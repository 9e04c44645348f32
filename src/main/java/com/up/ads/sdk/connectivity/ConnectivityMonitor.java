package com.up.ads.sdk.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.up.ads.ident.device.DeviceUtils;
import com.up.channel.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConnectivityMonitor {

    private static ConnectivityMonitor instance;

    private boolean registered;
    private BroadcastReceiver receiver;
    private List<ConnectivityListener> listeners;

    public static ConnectivityMonitor getInstance() {
        if (instance == null) {
            synchronized (ConnectivityMonitor.class) {
                if (instance == null) {
                    instance = new ConnectivityMonitor();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        if (registered) return;

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {

                try {
                    boolean connected = DeviceUtils.isNetworkConnected(ctx);
                    boolean wifi = DeviceUtils.getNetworkType(ctx) == Util.TYPE_WIFI;

                    if (listeners != null) {
                        ArrayList copy = new ArrayList();

                        synchronized (listeners) {
                            copy.addAll(listeners);
                        }

                        Iterator it = copy.iterator();

                        while (it.hasNext()) {
                            ConnectivityListener listener =
                                    (ConnectivityListener) it.next();

                            try {
                                listener.onConnectivityChanged(connected, wifi);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        try {
            context.registerReceiver(receiver, filter);
            registered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(ConnectivityListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }

        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public boolean isRegistered() {
        return registered;
    }
}
