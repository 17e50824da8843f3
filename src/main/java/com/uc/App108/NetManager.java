/*
 * Reports whether the device has an active network that is connected or still connecting, using
 * the ConnectivityManager of the context it was built with; a null active network counts as no
 * connectivity.
 */
package com.uc.App108;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetManager {

    private final Context ctx;

    public NetManager(Context ctx) {
        this.ctx = ctx;
    }

    public boolean hasConnectivity() {
        ConnectivityManager cm =
                (ConnectivityManager)ctx.getSystemService(Context
                        .CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnectedOrConnecting();

    }
}
