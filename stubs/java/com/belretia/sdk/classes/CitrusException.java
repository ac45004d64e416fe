// Stand-in for the payment SDK's CitrusException (the SDK is not served by any registry): thrown
// when a payment cannot be put together.
package com.belretia.sdk.classes;

public class CitrusException extends Exception {

    public CitrusException(String message) {
        super(message);
    }
}
