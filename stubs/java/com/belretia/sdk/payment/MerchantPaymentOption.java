// Stand-in for the payment SDK's MerchantPaymentOption (the SDK is not served by any registry):
// the ways the merchant accepts payment; here, its list of net banking banks.
package com.belretia.sdk.payment;

import java.util.ArrayList;

public class MerchantPaymentOption {

    private final ArrayList<NetbankingOption> netbankingOptionList;

    public MerchantPaymentOption(ArrayList<NetbankingOption> netbankingOptionList) {
        this.netbankingOptionList = netbankingOptionList;
    }

    public ArrayList<NetbankingOption> getNetbankingOptionList() {
        return netbankingOptionList;
    }
}
