package com.syrarel.core.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.syrarel.umooc.LEIApplication;

import java.util.Observable;

/**
 * Tells its observers of each connectivity change. It listens for
 * ConnectivityManager.CONNECTIVITY_ACTION on the application (LEIApplication.getInstance()),
 * registered when networkEvent() is first called with an application present; observers read
 * the new state themselves.
 */
public class NetworkEvent extends Observable {

    private static NetworkEvent networkEvent;

    private Context registeredContext;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast handed over at registration is the current state, not a change.
            if (isInitialStickyBroadcast()) {
                return;
            }
            notifyUpdate();
        }
    };

    private NetworkEvent() {
    }

    public static synchronized NetworkEvent networkEvent() {
        if (networkEvent == null) {
            networkEvent = new NetworkEvent();
        }
        networkEvent.register(LEIApplication.getInstance());
        return networkEvent;
    }

    /**
     * Listens on the given application, moving over from an earlier one when it differs.
     */
    private void register(Context application) {
        if (application == null || application == registeredContext) {
            return;
        }
        if (registeredContext != null) {
            try {
                registeredContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        application.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registeredContext = application;
    }

    public void notifyUpdate() {
        setChanged();
        notifyObservers();
    }
}
