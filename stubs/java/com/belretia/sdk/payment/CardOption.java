// Stand-in for the payment SDK's card payment option (the SDK is not served by any registry): the
// details of a credit or debit card.
package com.belretia.sdk.payment;

import com.belretia.sdk.classes.Month;
import com.belretia.sdk.classes.Year;

public abstract class CardOption extends PaymentOption {

    private final String holderName;
    private final String cardNumber;
    private final String cvv;
    private final Month month;
    private final Year year;

    CardOption(String holderName, String cardNumber, String cvv, Month month, Year year) {
        this.holderName = holderName;
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.month = month;
        this.year = year;
    }

    @Override
    public String validate() {
        if (cardNumber == null || cardNumber.trim().isEmpty()) {
            return "card number missing.";
        }
        if (month == null || year == null) {
            return "invalid expiry date.";
        }
        if (cvv == null || cvv.trim().isEmpty()) {
            return "CVV missing.";
        }
        return null;
    }
}
