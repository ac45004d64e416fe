// Stand-in for the payment SDK's CreditCardOption (the SDK is not served by any registry): a
// credit card to charge.
package com.belretia.sdk.payment;

import com.belretia.sdk.classes.Month;
import com.belretia.sdk.classes.Year;

public class CreditCardOption extends CardOption {

    public CreditCardOption(String holderName, String cardNumber, String cvv, Month month, Year year) {
        super(holderName, cardNumber, cvv, month, year);
    }
}
