// Stand-in for Google Cloud Messaging's GoogleCloudMessaging (not served by any registry here):
// only the token scope name that registration asks InstanceID for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
