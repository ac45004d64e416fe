// Stand-in for the payment SDK's PaymentType (the SDK is not served by any registry): what is
// paid, how, and by whom. PGPayment is a payment through the gateway.
package com.belretia.sdk.payment;

import com.belretia.sdk.CitrusUser;
import com.belretia.sdk.classes.Amount;
import com.belretia.sdk.classes.CitrusException;

public abstract class PaymentType {

    private final Amount amount;
    private final String returnUrl;
    private final PaymentOption paymentOption;
    private final CitrusUser user;

    PaymentType(Amount amount, String returnUrl, PaymentOption paymentOption, CitrusUser user) throws CitrusException {
        if (amount == null || paymentOption == null || user == null) {
            throw new CitrusException("Amount, payment option and user are required.");
        }
        this.amount = amount;
        this.returnUrl = returnUrl;
        this.paymentOption = paymentOption;
        this.user = user;
    }

    public Amount getAmount() {
        return amount;
    }

    public PaymentOption getPaymentOption() {
        return paymentOption;
    }

    public static class PGPayment extends PaymentType {

        public PGPayment(Amount amount, String billUrl, PaymentOption paymentOption, CitrusUser user) throws CitrusException {
            super(amount, billUrl, paymentOption, user);
        }
    }
}
