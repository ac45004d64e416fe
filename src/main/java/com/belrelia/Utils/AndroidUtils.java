package com.belrelia.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidUtils {

    /**
     * True when the device has a network connection that is up or coming up.
     */
    public static boolean isNetworkOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. A connection that is still being
        // set up counts as online.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * The installed versionCode as a decimal string, "0" if the package cannot be read.
     */
    public static String getAppVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers cannot tell this "0" from a real versionCode of 0.
            return "0";
        }
    }
}
