// Stand-in for Google's InstanceID (not served by any registry here): makes its own tokens. Each
// (authorized entity, scope) pair gets one random token, generated on first request and kept for
// the life of the process. No server is asked.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstanceID {

    private static InstanceID instance;

    private final String id = UUID.randomUUID().toString();
    private final Map<String, String> tokens = new HashMap<>();

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    /**
     * Never throws, unlike InstanceID, whose server request can throw IOException.
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = authorizedEntity + "|" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            tokens.put(key, token);
        }
        return token;
    }
}
