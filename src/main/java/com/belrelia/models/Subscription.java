/*
 * The list starts empty, so an answer without the "subscriptioninfo" key gives no plans rather
 * than null.
 */
package com.belrelia.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wrapper for the "subscriptioninfo" array of plans.
 */
public class Subscription {
    @SerializedName("subscriptioninfo")
    ArrayList<SubscriptionItem> subscriptionItems = new ArrayList<>();

    public ArrayList<SubscriptionItem> getSubscriptionItems() {
        return subscriptionItems;
    }
}
