// Stand-in for the payment SDK's AccessToken (the SDK is not served by any registry): the type a
// token callback answers with; the stand-in issues no tokens.
package com.belretia.sdk.classes;

public class AccessToken {
}
