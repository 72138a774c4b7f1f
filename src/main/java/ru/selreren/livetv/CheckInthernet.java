/*
 * Reports whether the device has an active network that is connected, asking the system
 * connectivity service afresh on every call.
 */
package ru.selreren.livetv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInthernet {
    private Context context;

    public CheckInthernet(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network gives null, which counts as offline instead of failing.
        return info != null && info.isConnected();
    }
}
