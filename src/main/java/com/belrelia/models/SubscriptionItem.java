/*
 * Holds one subscription option as read from JSON under the @SerializedName keys, with two string
 * identifiers and nine int fields covering meal-type flags, ids, costs and a minimum day count.
 * Gson fills the private fields directly, so keys missing from the JSON leave strings null and
 * ints 0. Instances can also pass between Android components as a Parcelable. writeToParcel writes
 * the eleven fields in a fixed order, and the private Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionItem implements Parcelable{

    @SerializedName("subscription_type_id")
    private String subscriptionTypeId;

    @SerializedName("subscription_type_name")
    private String subscriptionTypeName;

    /**
     * These four JSON keys use a capitalised form unlike the snake_case keys around them, so a
     * rename on either side must keep the exact spelling.
     */
    @SerializedName("IsBreakFast")
    private int isBreakFast;

    @SerializedName("IsLunch")
    private int isLunch;

    @SerializedName("IsSnack")
    private int isSnack;


    @SerializedName("IsCustom")
    private int isCustom;

    @SerializedName("subscription_id")
    private int subscriptionId;

    @SerializedName("subscription_cost")
    private int subscriptionCost;

    @SerializedName("minimum_subscription_days")
    private int minimumSubscriptionDays;

    @SerializedName("subscription_mrp")
    private int subscriptionMrp;

    @SerializedName("daily_subscription_cost")
    private int dailySubscriptionCost;


    public String getSubscriptionTypeId()
    {
        // Returns "" in place of null, so callers need no null check when the key was absent from
        // the JSON.
        return subscriptionTypeId == null ? "" : subscriptionTypeId;
    }

    public void setSubscriptionTypeId(String subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    /**
     * Follows the same null-to-empty rule as the type id getter.
     */
    public String getSubscriptionTypeName() { return subscriptionTypeName == null ? "" : subscriptionTypeName ; }

    public void setSubscriptionTypeName(String subscriptionTypeName) {
        this.subscriptionTypeName = subscriptionTypeName;
    }

    public int getIsLunch() {
        return isLunch;
    }

    public void setIsLunch(int isLunch) {
        this.isLunch = isLunch;
    }

    public int getIsBreakFast() {
        return isBreakFast;
    }

    public void setIsBreakFast(int isBreakFast) {
        this.isBreakFast = isBreakFast;
    }

    public int getIsSnack() {
        return isSnack;
    }

    public void setIsSnack(int isSnack) {
        this.isSnack = isSnack;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public int getSubscriptionCost() {
        return subscriptionCost;
    }

    public void setSubscriptionCost(int subscriptionCost) {
        this.subscriptionCost = subscriptionCost;
    }

    public int getMinimumSubscriptionDays() {
        return minimumSubscriptionDays;
    }

    public void setMinimumSubscriptionDays(int minimumSubscriptionDays) {
        this.minimumSubscriptionDays = minimumSubscriptionDays;
    }

    public int getSubscriptionMrp() {
        return subscriptionMrp;
    }

    public void setSubscriptionMrp(int subscriptionMrp) {
        this.subscriptionMrp = subscriptionMrp;
    }

    public int getDailySubscriptionCost() {
        return dailySubscriptionCost;
    }

    public void setDailySubscriptionCost(int dailySubscriptionCost) {
        this.dailySubscriptionCost = dailySubscriptionCost;
    }

    public SubscriptionItem() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values are
     * positional, so adding, removing or reordering a field in one method but not the other shifts
     * every later value into the wrong field.
     */
    private SubscriptionItem(Parcel in) {
        this.subscriptionTypeId = in.readString();
        this.subscriptionTypeName = in.readString();
        this.isBreakFast = in.readInt();
        this.isLunch = in.readInt();
        this.isSnack = in.readInt();
        this.isCustom = in.readInt();
        this.subscriptionId = in.readInt();
        this.subscriptionCost = in.readInt();
        this.minimumSubscriptionDays = in.readInt();
        this.subscriptionMrp = in.readInt();
        this.dailySubscriptionCost = in.readInt();

    }


    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a Parcel, so it must
     * stay public static final under this name.
     */
    public static final Creator<SubscriptionItem> CREATOR = new Creator<SubscriptionItem>() {
        public SubscriptionItem createFromParcel(Parcel in) {
            return new SubscriptionItem(in);
        }

        public SubscriptionItem[] newArray(int size) {
            return new SubscriptionItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the two strings first, then the nine ints, matching the read order in the Parcel
        // constructor.
        dest.writeString(subscriptionTypeId);
        dest.writeString(subscriptionTypeName);
        dest.writeInt(isBreakFast);
        dest.writeInt(isLunch);
        dest.writeInt(isSnack);
        dest.writeInt(isCustom);
        dest.writeInt(subscriptionId);
        dest.writeInt(subscriptionCost);
        dest.writeInt(minimumSubscriptionDays);
        dest.writeInt(subscriptionMrp);
        dest.writeInt(dailySubscriptionCost);
    }
}
