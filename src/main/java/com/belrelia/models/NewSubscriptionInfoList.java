/*
 * Describes one subscription: its id, the subscriber id, a start date, and four integer meal
 * flags. Gson maps the JSON keys, whose casing varies, onto the fields. The class is both
 * Parcelable and Serializable, so it can travel alone field by field or inside a list written with
 * writeSerializable. Parcel writes and reads keep one order: subscriptionId, isLunch,
 * subscriberId, isSnack, isCustom, startDate, isBreakfast.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewSubscriptionInfoList implements Parcelable, Serializable {
	@SerializedName("subscription_id")
	private int subscriptionId;
	
	/**
	 * IsLunch, IsSnack, IsCustom and isBreakFast arrive as JSON numbers and stay ints; the getters
	 * return them unchanged.
	 */
	@SerializedName("IsLunch")
	private int isLunch;
	
	@SerializedName("subscriber_id")
	private int subscriberId;
	
	@SerializedName("IsSnack")
	private int isSnack;
	
	@SerializedName("IsCustom")
	private int isCustom;
	
	@SerializedName("start_date")
	private String startDate;
	
	/**
	 * The JSON key is spelled "isBreakFast" with a capital F, unlike the Java field, so the
	 * annotation is required for the value to be read.
	 */
	@SerializedName("isBreakFast")
	private int isBreakfast;

	public int getSubscriptionId() {
		return subscriptionId;
	}

	public void setSubscriptionId(int subscriptionId) {
		this.subscriptionId = subscriptionId;
	}

	public int getIsLunch() {
		return isLunch;
	}

	public void setIsLunch(int isLunch) {
		this.isLunch = isLunch;
	}

	public int getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(int subscriberId) {
		this.subscriberId = subscriberId;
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

	public String getStartDate() {
		// Maps null to an empty string, so callers can call string methods without a null check.
		// For example, a response without "start_date" gives "" here.
		return startDate == null ? "" : startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public int getIsBreakfast() {
		return isBreakfast;
	}

	public void setIsBreakfast(int isBreakfast) {
		this.isBreakfast = isBreakfast;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(subscriptionId);
		dest.writeInt(isLunch);
		dest.writeInt(subscriberId);
		dest.writeInt(isSnack);
		dest.writeInt(isCustom);
		// Writes the raw field, not getStartDate, so a null start date stays null across a parcel
		// and is mapped to "" only when read through the getter.
		dest.writeString(startDate);
		dest.writeInt(isBreakfast);
		
	}
	
	public NewSubscriptionInfoList()
	{
		
	}
	
	public static final Parcelable.Creator<NewSubscriptionInfoList> CREATOR = new Parcelable.Creator<NewSubscriptionInfoList>() 
	{
        @Override
        public NewSubscriptionInfoList createFromParcel(Parcel source) {
            return new NewSubscriptionInfoList(source);
        }

        @Override
        public NewSubscriptionInfoList[] newArray(int size) {
            return new NewSubscriptionInfoList[size];
        }
    };
	
    /**
     * Must read in the write order; startDate is the sixth value, between isCustom and
     * isBreakfast.
     */
    private NewSubscriptionInfoList(Parcel in){
        subscriptionId = in.readInt();
        isLunch = in.readInt();
        subscriberId = in.readInt();
        isSnack = in.readInt();
        isCustom = in.readInt();
        startDate = in.readString();
        isBreakfast = in.readInt();
    }
}
