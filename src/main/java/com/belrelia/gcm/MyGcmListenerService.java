/*
 * Receives downstream messages and reads each bundle's "message" extra; handleMessage only logs
 * the bundle and that string, so no other part of the app is told of the message.
 */
package com.belrelia.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class MyGcmListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);
        Log.d("MyGcmListenerService","onMessageReceived");
        handleMessage(this, data);

    }
    /**
     * A null bundle is skipped; a bundle without a "message" key logs a null string.
     */
    private void handleMessage(Context context, Bundle intentExtra) {
        Log.d("MyGcmListenerService::", "handleMessage");
        if (null!=intentExtra) {
            Log.d("MyGCMListenerService::", "Response string first:: "+intentExtra);
            String responseString = intentExtra.getString("message");
            Log.d("MyGCMListenerService::", "Response string::"+responseString);
        }
    }
}
