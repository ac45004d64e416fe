// Stand-in for Google Cloud Messaging's GcmListenerService (not served by any registry here): a
// plain Service whose onMessageReceived subclasses override. Nothing delivers messages to it by
// itself; a caller (e.g. a test) calls onMessageReceived.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
