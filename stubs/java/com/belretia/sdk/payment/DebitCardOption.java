// Stand-in for the payment SDK's DebitCardOption (the SDK is not served by any registry): a debit
// card to charge.
package com.belretia.sdk.payment;

import com.belretia.sdk.classes.Month;
import com.belretia.sdk.classes.Year;

public class DebitCardOption extends CardOption {

    public DebitCardOption(String holderName, String cardNumber, String cvv, Month month, Year year) {
        super(holderName, cardNumber, cvv, month, year);
    }
}
