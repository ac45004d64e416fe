// Stand-in for the payment SDK's NetbankingOption (the SDK is not served by any registry): one
// bank the payer can pay through.
package com.belretia.sdk.payment;

public class NetbankingOption extends PaymentOption {

    private final String bankName;
    private final String bankCode;

    public NetbankingOption(String bankName, String bankCode) {
        this.bankName = bankName;
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public String validate() {
        return null;
    }

    @Override
    public String toString() {
        return bankName;
    }
}
