// Stand-in for the payment SDK's PaymentOption (the SDK is not served by any registry): the common
// type of the ways to pay (card, net banking).
package com.belretia.sdk.payment;

public abstract class PaymentOption {

    /**
     * Returns why this option cannot be charged, or null when it can.
     */
    public abstract String validate();
}
