/*
 * Carries one subscription history row: customer and subscriber names, subscription name and type,
 * start and end dates, cost, credit, minimum days and ids. Gson fills it from JSON. It implements
 * Parcelable, for passing between components, and Serializable, so SubsHistory can write a whole
 * list of items with writeSerializable. String getters turn null into an empty string, and int
 * fields fall back to 0 when their key is absent.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubsHistoryItem implements Parcelable, Serializable {


    public int getSubscriber_order_id() {
        return subscriber_order_id;
    }

    public void setSubscriber_order_id(int subscriber_order_id) {
        this.subscriber_order_id = subscriber_order_id;
    }

    @SerializedName("subscriber_order_id")
    private int subscriber_order_id;

    private String customerName;

    public SubsHistoryItem() {
    }

    /**
     * Reads twelve values in the exact order writeToParcel writes them: five strings, two ints,
     * two strings, then three ints ending with subscriber_order_id. A new field needs its read and
     * write at matching positions, or every later value shifts.
     */
    private SubsHistoryItem(Parcel in) {
        customerName = in.readString();
        endDate = in.readString();
        isActive = in.readString();
        subscriptionName = in.readString();
        subscriberName = in.readString();
        minimumSubscriptionDays = in.readInt();
        subscriberId = in.readInt();
        subscriptionType = in.readString();
        startDate = in.readString();
        subscriptionCost = in.readInt();
        credit = in.readInt();
        subscriber_order_id = in.readInt();
    }

    @SerializedName("end_date")
    private String endDate;
    /**
     * Kept as a string and never parsed here, so callers compare its text value.
     */
    @SerializedName("is_active")
    private String isActive;
    @SerializedName("subscription_name")
    private String subscriptionName;
    private String subscriberName;
    @SerializedName("minimum_subscription_days")
    private int minimumSubscriptionDays;
    @SerializedName("subscriber_id")
    private int subscriberId;
    /**
     * The JSON key is "subscriptiontype" in lower case, unlike the field name; keep the annotation
     * if the field is renamed.
     */
    @SerializedName("subscriptiontype")
    private String subscriptionType;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("subscription_cost")
    private int subscriptionCost;
    @SerializedName("credit")
    private int credit;


    public String getCustomerName() {
        // Returns "" for a missing name; the other string getters below follow the same
        // null-to-empty rule.
        return customerName==null?"":customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getEndDate() {
        return endDate==null?"":endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIsActive() {
        return isActive==null?"":isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getSubscriptionName() {
        return subscriptionName==null?"":subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public String getSubscriberName() {
        return subscriberName==null?"":subscriberName;
    }

    public void setSubscriberName(String subscriberName) {
        this.subscriberName = subscriberName;
    }

    public int getMinimumSubscriptionDays() {
        return minimumSubscriptionDays;
    }

    public void setMinimumSubscriptionDays(int minimumSubscriptionDays) {
        this.minimumSubscriptionDays = minimumSubscriptionDays;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getSubscriptionType() {
        return subscriptionType==null?"":subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getStartDate() {
        return startDate==null?"":startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getSubscriptionCost() {
        return subscriptionCost;
    }

    public void setSubscriptionCost(int subscriptionCost) {
        this.subscriptionCost = subscriptionCost;
    }


    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor; subscriber_order_id is written last even
        // though it is declared first.
        dest.writeString(customerName);
        dest.writeString(endDate);
        dest.writeString(isActive);
        dest.writeString(subscriptionName);
        dest.writeString(subscriberName);
        dest.writeInt(minimumSubscriptionDays);
        dest.writeInt(subscriberId);
        dest.writeString(subscriptionType);
        dest.writeString(startDate);
        dest.writeInt(subscriptionCost);
        dest.writeInt(credit);
        dest.writeInt(subscriber_order_id);
    }

    public static final Parcelable.Creator<SubsHistoryItem> CREATOR = new Parcelable.Creator<SubsHistoryItem>() {
        @Override
        public SubsHistoryItem createFromParcel(Parcel source) {
            return new SubsHistoryItem(source);
        }

        @Override
        public SubsHistoryItem[] newArray(int size) {
            return new SubsHistoryItem[size];
        }
    };
}
