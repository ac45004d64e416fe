/*
 * Describes one subscription for a subscriber: the subscriber's first name and picture link, the
 * subscription's id, name and minimum days, the subscriber and subscriber order ids, and the total
 * and daily costs. Gson fills it from JSON, and it travels between components as a Parcelable
 * written field by field. String getters turn null into an empty string; int fields stay 0 when
 * their key is missing.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionCompleteInfo implements Parcelable{
    public SubscriptionCompleteInfo() {
    }

    /**
     * Reads nine values in the same order writeToParcel writes them: a string, an int, two
     * strings, then five ints ending with the daily cost. A mismatch in either method shifts every
     * later value.
     */
    private SubscriptionCompleteInfo(Parcel in) {
        firstName = in.readString();
        subscriptionId = in.readInt();
        profilePicLink = in.readString();
        subscriptionName = in.readString();
        minimumSubscriptionDays = in.readInt();
        subscriberId = in.readInt();
        subscriberOrderId = in.readInt();
        subscriptionCost = in.readInt();
        dailySubscriptionCost = in.readInt();

    }

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("subscription_id")
    private int subscriptionId;
    @SerializedName("profile_pic_link")
    private String profilePicLink;
    @SerializedName("subscription_name")
    private String subscriptionName;
    @SerializedName("minimum_subscription_days")
    private int minimumSubscriptionDays;
    @SerializedName("subscriber_id")
    private int subscriberId;
    @SerializedName("subscriber_order_id")
    private int subscriberOrderId;
    /**
     * Both cost fields are ints, so the JSON values must be whole numbers. Gson rejects a
     * fractional value for an int field rather than rounding it.
     */
    @SerializedName("subscription_cost")
    private int subscriptionCost;
    @SerializedName("daily_subscription_cost")
    private int dailySubscriptionCost;


    public String getFirstName() {
        // Returns "" instead of null; the profile link and subscription name getters do the same.
        return firstName==null?"":firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getProfilePicLink() {
        return profilePicLink==null?"":profilePicLink;
    }

    public void setProfilePicLink(String profilePicLink) {
        this.profilePicLink = profilePicLink;
    }

    public String getSubscriptionName() {
        return subscriptionName==null?"":subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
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

    public int getSubscriberOrderId() {
        return subscriberOrderId;
    }

    public void setSubscriberOrderId(int subscriberOrderId) {
        this.subscriberOrderId = subscriberOrderId;
    }

    public int getSubscriptionCost() {
        return subscriptionCost;
    }

    public void setSubscriptionCost(int subscriptionCost) {
        this.subscriptionCost = subscriptionCost;
    }

    public int getDailySubscriptionCost() {
        return dailySubscriptionCost;
    }

    public void setDailySubscriptionCost(int dailySubscriptionCost) {
        this.dailySubscriptionCost = dailySubscriptionCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the Parcel contract. Changing or inserting a write without the matching
        // read in the private constructor corrupts every field after it.
        dest.writeString(firstName);
        dest.writeInt(subscriptionId);
        dest.writeString(profilePicLink);
        dest.writeString(subscriptionName);
        dest.writeInt(minimumSubscriptionDays);
        dest.writeInt(subscriberId);
        dest.writeInt(subscriberOrderId);
        dest.writeInt(subscriptionCost);
        dest.writeInt(dailySubscriptionCost);
    }

    public static final Creator<SubscriptionCompleteInfo> CREATOR = new Creator<SubscriptionCompleteInfo>() {
        @Override
        public SubscriptionCompleteInfo createFromParcel(Parcel in) {
            return new SubscriptionCompleteInfo(in);
        }

        @Override
        public SubscriptionCompleteInfo[] newArray(int size) {
            return new SubscriptionCompleteInfo[size];
        }
    };
}
