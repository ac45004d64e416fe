// Stand-in for the payment SDK's Environment (the SDK is not served by any registry): which
// gateway the SDK is set up for; NONE when none was chosen.
package com.belretia.sdk;

public enum Environment {
    NONE, SANDBOX, PRODUCTION
}
