/*
 * Tracks the current network as an encoded int in sNet and tells registered listeners when it
 * changes. initialize stores the context and registers a connectivity broadcast receiver. Each
 * broadcast either notifies at once when a new connected type appears, or schedules a recheck one
 * second later through sHandler, which then notifies on loss or change. Listener registration and
 * receiver registration are posted to sHandler, so they take effect on its thread after the call
 * returns. initialize must run before checkNet or any broadcast, since both read sContext.
 */
package com.zenrimex.rcs.sdk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.zenrimex.cmcc.app.lemon.MtcCliConstants;

import java.util.HashSet;
import java.util.Set;

public class NetworkHelper {
    private static final String TAG = NetworkHelper.class.getSimpleName();
    private static final boolean DEBUG = true;
    private static final int MESSAGE_NET_CHANGED = 8;

    public interface NetworkListener {
        void onNetworkChanged(int net, int previousNet);
    }

    private static Context sContext;
    private static int sNet;


    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first loads
     * this class. That thread runs the delayed recheck and the posted listener changes.
     */
    static Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_NET_CHANGED:
                    netChanged();
                    break;
            }
        }
    };

    private static BroadcastReceiver sConnectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new broadcast cancels any pending recheck, so a burst of broadcasts collapses into
            // at most one delayed netChanged call.
            if (sHandler.hasMessages(MESSAGE_NET_CHANGED))
            {
                sHandler.removeMessages(MESSAGE_NET_CHANGED);
            }
            int net;
            ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                // The network type is shifted left by 8 bits, so type 1 is stored as 256. checkNet
                // uses the same encoding, and netIsCellular compares the encoded value against the
                // MTC_ANET_MOBILE to MTC_ANET_WIFI range.
                net = ni.getType() << 8;
                if (sNet != net) {
                    int previousNet = sNet;
                    sNet = net;
                    notifyNetChanged(getNet(), previousNet);
                    return;
                }
            }
            // 延时发送
            sHandler.sendEmptyMessageDelayed(MESSAGE_NET_CHANGED, 1000);
        }
    };

    private static Set<NetworkListener> sNetworkListeners = new HashSet<NetworkListener>();

    public static void initialize(Context context) {
        sContext = context;
        sHandler.post(new Runnable() {
            public void run() {
                sContext.registerReceiver(sConnectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        });
    }

    public static void addNetworkListener(final NetworkListener listener) {
        sHandler.post(new Runnable() {
            public void run() {
                sNetworkListeners.add(listener);
            }
        });
    }

    public static void removeNetworkListener(final NetworkListener listener) {
        sHandler.post(new Runnable() {
            public void run() {
                sNetworkListeners.remove(listener);
            }
        });
    }

    public static boolean netAvailable() {
        return sNet != MtcCliConstants.MTC_ANET_UNAVAILABLE;
    }

    public static int getNet() {
        return sNet;
    }

    public static String getIP()
    {
        return "0.0.0.0";
    }

    public static boolean checkNet() {
        int net = MtcCliConstants.MTC_ANET_UNAVAILABLE;
        ConnectivityManager cm = (ConnectivityManager)sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            net = ni.getType() << 8;
        }
        // Updates sNet without notifying listeners; netChanged reads the previous value before
        // calling this, so it can still detect the change.
        if (sNet != net) sNet = net;
        return net != MtcCliConstants.MTC_ANET_UNAVAILABLE;
    }

    public static boolean netIsCellular() {
        return sNet >= MtcCliConstants.MTC_ANET_MOBILE && sNet < MtcCliConstants.MTC_ANET_WIFI;
    }

    public static boolean netChanging() {
        // True while a delayed recheck is still queued, that is, within a second of a broadcast
        // that did not notify immediately.
        return sHandler.hasMessages(MESSAGE_NET_CHANGED);
    }

    private static void netChanged() {
        int previousNet = NetworkHelper.getNet();
        NetworkHelper.checkNet();
        // Notifies on every recheck that finds no network, even if the network was already
        // unavailable, but on a connected network only when the encoded value differs.
        if (sNet == MtcCliConstants.MTC_ANET_UNAVAILABLE || sNet != previousNet) {
            notifyNetChanged(NetworkHelper.getNet(), previousNet);
        }
    }

    private static void notifyNetChanged(final int net, final int previousNet) {
        if (DEBUG) log("notifyNetChanged previousNet=" + previousNet + "sNet=" + sNet);
        for (NetworkListener listener : sNetworkListeners) {
            listener.onNetworkChanged(net, previousNet);
        }
    }

    private static void log(String msg) {
        Debug.log(TAG, msg);
    }
}
