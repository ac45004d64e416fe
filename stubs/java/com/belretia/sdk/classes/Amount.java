// Stand-in for the payment SDK's Amount (the SDK is not served by any registry): a sum to pay, as
// text in rupees.
package com.belretia.sdk.classes;

public class Amount {

    private final String value;

    public Amount(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value + " INR";
    }
}
