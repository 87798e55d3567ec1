/*
 * Returns the active network's type, or -1 when there is no connectivity service, no active
 * network, or a network that is not connected.
 */
package com.dalrerio.kinsfolk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the active network, as {@link ConnectivityManager} numbers it (-1 without one).
 */
public class NetWorkUtil {

	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info == null || !info.isConnected() ? -1 : info.getType();
	}
}
