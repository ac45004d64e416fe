/*
 * Stores one subscriber's profile (names, gender, date of birth, picture link, subscriber and
 * customer ids) with five int values for subscribe, cancel, auto-order, credit viewing and
 * pricing, all read from JSON by Gson. It is parcelled field by field. Every string getter
 * replaces null with an empty string, and the int fields read 0 when their JSON key is absent.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriberCompleteDetailsInner implements Parcelable {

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
     * These five values are plain ints as the JSON gives them; nothing here turns them into
     * booleans, so callers compare the numbers themselves.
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

    public SubscriberCompleteDetailsInner() {
    }

    /**
     * Reads twelve values in writeToParcel's order: three strings, an int, a string, an int, a
     * string, then the five int values. Field declaration order does not matter here, only that
     * read and write positions match.
     */
    private SubscriberCompleteDetailsInner(Parcel in) {
        lastName = in.readString();
        gender = in.readString();
        firstName = in.readString();
        subscriberId = in.readInt();
        profilePicLink = in.readString();
        customerId = in.readInt();
        dateOfBirth = in.readString();
        can_subscribe = in.readInt();
        can_cancel = in.readInt();
        turn_off_auto_order = in.readInt();
        view_credits = in.readInt();
        pricing_id = in.readInt();

    }

    @SerializedName("last_name")
    private String lastName;
    private String gender;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("subscriber_id")
    private int subscriberId;
    @SerializedName("profile_pic_link")
    private String profilePicLink;
    @SerializedName("customer_id")
    private int customerId;
    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;


    public String getLastName() {
        // Gives "" in place of null so callers need no null check; the other string getters follow
        // the same rule.
        return lastName==null?"":lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender==null?"":gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFirstName() {
        return firstName==null?"":firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getProfilePicLink() {
        return profilePicLink==null?"":profilePicLink;
    }

    public void setProfilePicLink(String profilePicLink) {
        this.profilePicLink = profilePicLink;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getDateOfBirth() {
        return dateOfBirth==null?"":dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first seven writes are the profile fields and the last five are the int values. A
        // new field must go in at the same position here and in the Parcel constructor, or later
        // reads take the wrong data.
        dest.writeString(lastName);
        dest.writeString(gender);
        dest.writeString(firstName);
        dest.writeInt(subscriberId);
        dest.writeString(profilePicLink);
        dest.writeInt(customerId);
        dest.writeString(dateOfBirth);
        dest.writeInt(can_subscribe);
        dest.writeInt(can_cancel);
        dest.writeInt(turn_off_auto_order);
        dest.writeInt(view_credits);
        dest.writeInt(pricing_id);
    }

    public static final Creator<SubscriberCompleteDetailsInner> CREATOR = new Creator<SubscriberCompleteDetailsInner>() {
        @Override
        public SubscriberCompleteDetailsInner createFromParcel(Parcel in) {
            return new SubscriberCompleteDetailsInner(in);
        }

        @Override
        public SubscriberCompleteDetailsInner[] newArray(int size) {
            return new SubscriberCompleteDetailsInner[size];
        }
    };
}
