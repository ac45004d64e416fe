/*
 * Model of one subscription record from the server, parsed by Gson and passed between components
 * as a Parcelable. Most flags are ints, and most JSON keys come from @SerializedName. balance,
 * is_payment_details_updated, is_active and Auto_Order have no annotation, so their JSON keys must
 * match those field names exactly, case included. writeToParcel and the Parcel constructor walk
 * the same fixed sequence of 22 values, so the two must change together.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MSItemDetail implements Parcelable, Serializable {
    private int balance;
    @SerializedName("subscription_id")
    private int subscriptionId;
    @SerializedName("first_name")
    private String firstName;
    /**
     * These flags are stored as ints, as the server sends them; a key missing from the JSON leaves
     * 0.
     */
    @SerializedName("IsLunch")
    private int isLunch;
    @SerializedName("IsBreakFast")
    private int isBreakFast;
    @SerializedName("subscription_type_id")
    private int subscriptionTypeId;
    @SerializedName("subscriber_id")
    private int subscriberId;
    @SerializedName("IsSnack")
    private int isSnack;
    /**
     * The dates are kept as the raw strings from the JSON, and nothing here parses them.
     */
    @SerializedName("order_date")
    private String orderDate;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("subscriber_order_id")
    private int subscriberOrderId;
    @SerializedName("IsSnack1")
    private int isSnack1;
    @SerializedName("minimum_subscription_days")
    private int minimumSubscriptionDays;
    /**
     * This is held as an int, so a JSON value with a fraction, such as 12.5, makes Gson's parse
     * fail rather than round.
     */
    @SerializedName("daily_subscription_cost")
    private int dailySubscriptionCost;
    private int is_payment_details_updated;
    /**
     * is_active and Auto_Order are strings while the other flags are ints, so they are read and
     * parcelled as strings.
     */
    private String is_active;
    private String Auto_Order;

    public int getIs_payment_details_updated() {
        return is_payment_details_updated;
    }

    public void setIs_payment_details_updated(int is_payment_details_updated) {
        this.is_payment_details_updated = is_payment_details_updated;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getAuto_Order() {
        return Auto_Order;
    }

    public void setAuto_Order(String auto_Order) {
        Auto_Order = auto_Order;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Returns "" in place of null, as getOrderDate and getStartDate do; the stored field and the
     * parcel keep null.
     */
    public String getFirstName() {
        return firstName==null?"":firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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

    public int getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public void setSubscriptionTypeId(int subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getOrderDate() {
        return orderDate==null?"":orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getIsSnack() {
        return isSnack;
    }

    public void setIsSnack(int isSnack) {
        this.isSnack = isSnack;
    }

    public String getStartDate() {
        return startDate==null?"":startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getSubscriberOrderId() {
        return subscriberOrderId;
    }

    public void setSubscriberOrderId(int subscriberOrderId) {
        this.subscriberOrderId = subscriberOrderId;
    }

    public int getIsSnack1() {
        return isSnack1;
    }

    public void setIsSnack1(int isSnack1) {
        this.isSnack1 = isSnack1;
    }

    public int getMinimumSubscriptionDays() {
        return minimumSubscriptionDays;
    }

    public void setMinimumSubscriptionDays(int minimumSubscriptionDays) {
        this.minimumSubscriptionDays = minimumSubscriptionDays;
    }

    public int getDailySubscriptionCost() {
        return dailySubscriptionCost;
    }

    public void setDailySubscriptionCost(int dailySubscriptionCost) {
        this.dailySubscriptionCost = dailySubscriptionCost;
    }

    /**
     * These five int flags are declared after the getters, and both parcel methods handle them
     * last, after Auto_Order.
     */
    @SerializedName("can_subscribe")
    private int can_subscribe;
    @SerializedName("can_cancel")
    private int can_cancel;
    @SerializedName("turn_off_auto_order")
    private int turn_off_auto_order;
    @SerializedName("view_credits")
    private int view_credits;
    @SerializedName("pricing_id")
    private int pricing_id;

    public int getCan_subscribe() {
        return can_subscribe;
    }

    public void setCan_subscribe(int can_subscribe) {
        this.can_subscribe = can_subscribe;
    }

    public int getCan_cancel() {
        return can_cancel;
    }

    public void setCan_cancel(int can_cancel) {
        this.can_cancel = can_cancel;
    }

    public int getTurn_off_auto_order() {
        return turn_off_auto_order;
    }

    public void setTurn_off_auto_order(int turn_off_auto_order) {
        this.turn_off_auto_order = turn_off_auto_order;
    }

    public int getView_credits() {
        return view_credits;
    }

    public void setView_credits(int view_credits) {
        this.view_credits = view_credits;
    }

    public int getPricing_id() {
        return pricing_id;
    }

    public void setPricing_id(int pricing_id) {
        this.pricing_id = pricing_id;
    }



    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 ints and 5 strings. For example, if a new int were written after isSnack but read
     * after startDate, orderDate would be read from the slot holding that int, and every later
     * value would shift as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.balance);
        dest.writeInt(this.subscriptionId);
        dest.writeString(this.firstName);
        dest.writeInt(this.isLunch);
        dest.writeInt(this.isBreakFast);
        dest.writeInt(this.subscriptionTypeId);
        dest.writeInt(this.subscriberId);
        dest.writeInt(this.isSnack);
        dest.writeString(this.orderDate);
        dest.writeString(this.startDate);
        dest.writeInt(this.subscriberOrderId);
        dest.writeInt(this.isSnack1);
        dest.writeInt(this.minimumSubscriptionDays);
        dest.writeInt(this.dailySubscriptionCost);
        dest.writeInt(this.is_payment_details_updated);
        dest.writeString(this.is_active);
        dest.writeString(this.Auto_Order);

        dest.writeInt(this.can_subscribe);
        dest.writeInt(this.can_cancel);
        dest.writeInt(this.turn_off_auto_order);
        dest.writeInt(this.view_credits);
        dest.writeInt(this.pricing_id);
    }

    /**
     * Gson calls this no-arg constructor, so fields missing from the JSON keep their Java defaults
     * of 0 and null.
     */
    public MSItemDetail() {
    }

    /**
     * Mirrors writeToParcel slot for slot; the constructor is private, so only CREATOR builds
     * instances from a parcel.
     */
    private MSItemDetail(Parcel in) {
        this.balance = in.readInt();
        this.subscriptionId = in.readInt();
        this.firstName = in.readString();
        this.isLunch = in.readInt();
        this.isBreakFast = in.readInt();
        this.subscriptionTypeId = in.readInt();
        this.subscriberId = in.readInt();
        this.isSnack = in.readInt();
        this.orderDate = in.readString();
        this.startDate = in.readString();
        this.subscriberOrderId = in.readInt();
        this.isSnack1 = in.readInt();
        this.minimumSubscriptionDays = in.readInt();
        this.dailySubscriptionCost = in.readInt();
        is_payment_details_updated = in.readInt();
        is_active = in.readString();
        Auto_Order = in.readString();

        this.can_subscribe = in.readInt();
        this.can_cancel = in.readInt();
        this.turn_off_auto_order = in.readInt();
        this.view_credits = in.readInt();
        this.pricing_id = in.readInt();
    }

    /**
     * Besides parcelling, the class is Serializable, so inside MSItemMain's list it travels by
     * Java serialization, which writes every non-transient field and does not use this parcel
     * order.
     */
    public static final Creator<MSItemDetail> CREATOR = new Creator<MSItemDetail>() {
        public MSItemDetail createFromParcel(Parcel source) {
            return new MSItemDetail(source);
        }

        public MSItemDetail[] newArray(int size) {
            return new MSItemDetail[size];
        }
    };
}
