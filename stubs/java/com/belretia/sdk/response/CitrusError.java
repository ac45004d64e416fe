// Stand-in for the payment SDK's CitrusError (the SDK is not served by any registry): why a call
// failed, with its status.
package com.belretia.sdk.response;

public class CitrusError {

    private final String message;
    private final String status;

    public CitrusError(String message, String status) {
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CitrusError{status=" + status + ", message=" + message + "}";
    }
}
