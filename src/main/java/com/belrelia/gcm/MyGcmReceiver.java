package com.belrelia.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmReceiver;

/**
 * Receiver for incoming messages; this override logs each broadcast and hands it on to GcmReceiver.
 */
public class MyGcmReceiver extends GcmReceiver{
    /**
     * Key under which the payload text is read.
     */
    public static final String MESSAGE = "message";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MyGcmReceiver", "onReceive");
        super.onReceive(context, intent);
    }
}
