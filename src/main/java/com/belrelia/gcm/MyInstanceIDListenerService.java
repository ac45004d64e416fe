/*
 * On each token refresh, starts RegistrationGCMIntentService, which fetches the new token and
 * sends it to the server.
 */
package com.belrelia.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Intent i= new Intent(this, RegistrationGCMIntentService.class);
        startService(i);
    }
}
