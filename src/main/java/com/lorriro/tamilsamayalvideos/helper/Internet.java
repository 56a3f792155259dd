/*
 * Reports whether the device has a connected active network, by asking the ConnectivityManager
 * obtained from the context given at construction.
 */
package com.lorriro.tamilsamayalvideos.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network is connected.
 */
public class Internet {

    private Context mContext;

    public Internet(Context context) {
        mContext = context;
    }

    public boolean Check() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
