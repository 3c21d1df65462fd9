/*
 * Looks up the connectivity service once and asks it about the active network on each call.
 */
package com.calvetro.androidutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class Connectivity
{
    private final ConnectivityManager connectivityManager;

    public Connectivity(Context context)
    {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public boolean isConnected()
    {
        // A null result means there is no active network, so the check then reports false instead
        // of failing.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return (networkInfo != null) && networkInfo.isConnected();
    }
}
