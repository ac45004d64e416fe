/*
 * Holds one subscriber record from the "Subscriber" array of a response. The record covers ids,
 * name, credit, gender, profile-picture link, date of birth, and five integer settings. Gson fills
 * the fourteen private fields by their JSON keys. The public constructor, writeToParcel and the
 * private Parcel constructor all use the same field order. That order is three ints, two strings,
 * one int, three strings, then five ints. Any added field has to go into all three in the same
 * position.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewSubscriberDSList implements Parcelable {
	/**
	 * The JSON key is upper-case "SOID"; the annotation is what maps it, since the Java name alone
	 * would not be matched against differently cased keys.
	 */
	@SerializedName("SOID")
	private int SOID;
	@SerializedName("subscriber_id")
	private int subscriberId;
	@SerializedName("customer_id")
	private int customerId;
	@SerializedName("first_name")
	private String firstName;
	@SerializedName("last_name")
	private String lastName;
	/**
	 * Stored as an int here, while NewMenuSchedule keeps its "credits" value as a String, so the
	 * two cannot be compared without converting one.
	 */
	@SerializedName("credit")
	private int credit;
	@SerializedName("gender")
	private String gender;
	@SerializedName("profile_pic_link")
	private String profilePicLink;
	@SerializedName("date_of_birth")
	private String dateOfBirth;
	/**
	 * can_subscribe, can_cancel, turn_off_auto_order and view_credits arrive as JSON numbers and
	 * are kept as plain ints; the meaning of each number is left to callers.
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
	

	public int getSOID() {
		return SOID;
	}
	public void setSOID(int sOID) {
		// The parameter is named sOID, so the plain field name on the left refers to the field
		// without needing this.
		SOID = sOID;
	}
	public int getSubscriberId() {
		return subscriberId;
	}
	public void setSubscriberId(int subscriberId) {
		this.subscriberId = subscriberId;
	}
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public int getCredit() {
		return credit;
	}
	public void setCredit(int credit) {
		this.credit = credit;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getProfilePicLink() {
		return profilePicLink;
	}
	public void setProfilePicLink(String profilePicLink) {
		this.profilePicLink = profilePicLink;
	}
	public String getDateOfBirth() {
		return dateOfBirth;
	}
	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	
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
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order here is the parcel layout. For example, readInt for credit is the fourth int
		// read, after the two name strings; swapping any two lines breaks round-tripping without
		// an error.
		dest.writeInt(SOID);
		dest.writeInt(subscriberId);
		dest.writeInt(customerId);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeInt(credit);
		dest.writeString(gender);
		dest.writeString(profilePicLink);
		dest.writeString(dateOfBirth);
		dest.writeInt(can_subscribe);
		dest.writeInt(can_cancel);
		dest.writeInt(turn_off_auto_order);
		dest.writeInt(view_credits);
		dest.writeInt(pricing_id);
	}
	
	/**
	 * Parameters follow the same order as the parcel layout, which makes it easy to check the
	 * constructor against writeToParcel line by line.
	 */
	public NewSubscriberDSList(int SOID,int subscriberId, int customerId,String firstName,String lastName,int credit,String gender,
			String profilePicLink,String dateOfBirth,int can_subscribe,int can_cancel,int turn_off_auto_order,int view_credits,int pricing_id)
	{
		this.SOID = SOID;
		this.subscriberId = subscriberId;
		this.customerId = customerId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.credit = credit;
		this.gender = gender;
		this.profilePicLink = profilePicLink;
		this.dateOfBirth = dateOfBirth;
		this.can_subscribe = can_subscribe;
		this.can_cancel = can_cancel;
		this.turn_off_auto_order = turn_off_auto_order;
		this.view_credits = view_credits;
		this.pricing_id = pricing_id;
		
	}
	
	public static final Creator<NewSubscriberDSList> CREATOR = new Creator<NewSubscriberDSList>() {
        @Override
        public NewSubscriberDSList createFromParcel(Parcel source) {
            return new NewSubscriberDSList(source);
        }

        @Override
        public NewSubscriberDSList[] newArray(int size) {
            return new NewSubscriberDSList[size];
        }
    };
	
	/**
	 * Reads back in exactly the order writeToParcel wrote. String fields written as null come back
	 * as null, while int fields that were never set come back as 0.
	 */
	private NewSubscriberDSList(Parcel in)
	{
		SOID = in.readInt();
		subscriberId = in.readInt();
		customerId = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        credit = in.readInt();
        gender = in.readString();
        profilePicLink = in.readString();
        dateOfBirth = in.readString();
        can_subscribe = in.readInt();
        can_cancel = in.readInt();
        turn_off_auto_order = in.readInt();
        view_credits = in.readInt();
        pricing_id = in.readInt();
    }
	
	
}
