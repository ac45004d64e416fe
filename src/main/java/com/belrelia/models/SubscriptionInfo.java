package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wrapper for the "addsubscription" array: the subscription orders just made.
 */
public class SubscriptionInfo {
    /**
     * A missing key keeps this empty list. An explicit JSON null replaces it.
     */
    @SerializedName("addsubscription")
    ArrayList<SubscriptionCompleteInfo> subscriptionCompleteInfos = new ArrayList<>();

    public ArrayList<SubscriptionCompleteInfo> getSubscriptionCompleteInfos() {
        return subscriptionCompleteInfos;
    }
}
