// Stand-in for the payment SDK's CitrusConfig (the SDK is not served by any registry): the SDK's
// shared settings object; the stand-in keeps no settings in it.
package com.belretia.sdk.classes;

public class CitrusConfig {

    private static CitrusConfig instance;

    private CitrusConfig() {
    }

    public static synchronized CitrusConfig getInstance() {
        if (instance == null) {
            instance = new CitrusConfig();
        }
        return instance;
    }
}
