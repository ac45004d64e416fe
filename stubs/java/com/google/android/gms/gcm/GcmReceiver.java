// Stand-in for Google Cloud Messaging's GcmReceiver (not served by any registry here): a plain
// BroadcastReceiver; it handles no broadcast by itself.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
