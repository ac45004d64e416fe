// Stand-in for Firebase's FirebaseInstanceIdService (not served by any registry here): a plain
// Service whose onTokenRefresh subclasses override. Nothing calls it by itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
