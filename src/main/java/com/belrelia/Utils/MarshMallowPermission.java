/*
 * Static helpers for Android runtime permissions, paired per permission: a check method asks
 * ContextCompat whether READ_PHONE_STATE, ACCESS_FINE_LOCATION or GET_ACCOUNTS is currently
 * granted, and a request method asks ActivityCompat to show the system prompt for it. The answer
 * to a request arrives later in the activity's onRequestPermissionsResult, tagged with the request
 * code passed here. A check that returns true makes the matching request unnecessary. The static
 * methods share no state; the activity field is only set by the constructor.
 */
package com.belrelia.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class MarshMallowPermission {

    public final static int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1;
    public final static int CAMERA_PERMISSION_REQUEST_CODE = 2;
    /**
     * Request codes for the three request methods; onRequestPermissionsResult receives the same
     * number, which is how the activity tells the replies apart.
     */
    public static final int PERMISSION_READ_PHONE_STATE = 1;
    public static final int PERMISSION_LOCATION = 2;
    public static final int PERMISSION_GET_ACCOUNTS = 3;

    Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }


    public static boolean checkPermissionForReadPhoneState(Activity activity) {
        // Only PERMISSION_GRANTED yields true; a denied result or any other value yields false.
        int result = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    public static void requestPermissionForReadPhoneState(Activity activity){
        // When the platform reports that a rationale should be shown, this branch only writes a
        // log line and makes no request, so no result callback follows and the caller is not told
        // which branch ran.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.READ_PHONE_STATE)){
            Log.d("-----MarshPermissions", "hey u shouldShowRequestPermissionRationale");
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PERMISSION_READ_PHONE_STATE);
        }
    }

    public static boolean checkPermissionForLocation(Activity activity) {
        // flag starts false, so every result other than granted falls through to false; the log
        // line records which case was taken.
        boolean flag = false;
        int result = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED){
            Log.d("------MarshPermissions", "Granted -> ACCESS_FINE_LOCATION");
            flag = true;
        } else {
            Log.d("------MarshPermissions", "Not Granted -> ACCESS_FINE_LOCATION");
        }
        return flag;
    }

    public static void requestPermissionForLocation(Activity activity){
        // Same flow as the phone-state request, using request code PERMISSION_LOCATION.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.ACCESS_FINE_LOCATION)){
            Log.d("-----MarshPermissions", "hey u shouldShowRequestPermissionRationale");
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_LOCATION);
        }
    }


    public static boolean checkPermissionForGetAccounts(Activity activity) {
        boolean flag = false;
        int result = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.GET_ACCOUNTS);
        if (result == PackageManager.PERMISSION_GRANTED){
            Log.d("------MarshPermissions", "Granted -> GET_ACCOUNTS");
            flag = true;
        } else {
            Log.d("------MarshPermissions", "Not Granted -> GET_ACCOUNTS");
        }
        return flag;
    }

    public static void requestPermissionForGetAccounts(Activity activity){
        // Same flow again, using request code PERMISSION_GET_ACCOUNTS.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.GET_ACCOUNTS)){
            Log.d("-----MarshPermissions", "hey u shouldShowRequestPermissionRationale");
        } else {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.GET_ACCOUNTS},
                    PERMISSION_GET_ACCOUNTS);
        }
    }

}
