/*
 * Reports whether the device has a connected active network, by asking the connectivity system
 * service reached through the Context given at construction.
 */
package com.melmetor.bermudanews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    // True only when the device has an active network that is connected.
    public boolean isConnectingToInternet() {
        // The service is looked up again on every call, so each answer reflects the current
        // network state.
        ConnectivityManager connectivity =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
