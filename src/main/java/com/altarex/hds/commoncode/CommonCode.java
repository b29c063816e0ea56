/*
 * Small helper bound to a Context that tests for an active connected network and shows the
 * matching toast.
 */
package com.altarex.hds.commoncode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class CommonCode {
    Context context;

    public CommonCode(Context context) {
        this.context = context;
    }

    public boolean checkInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline; only a
        // connected active network gives true.
        NetworkInfo networkInfo = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showNoInternetConnection() {
        // The toast uses the stored context, so the same message appears from any screen that
        // built this helper.
        Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
    }
}
