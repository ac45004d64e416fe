/*
 * Wraps the "subscriptioninfo" array of a response as a list of NewSubscriptionInfoList entries.
 * Gson fills the list from JSON. The parcel carries only that list, as one Java-serialized value.
 * The private constructor reads it back, and CREATOR exposes that constructor to the Parcelable
 * machinery.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewSubscriptionInfo implements Parcelable {
	@SerializedName("subscriptioninfo")
	ArrayList<NewSubscriptionInfoList> newSubscriptionInfoLists = new ArrayList<NewSubscriptionInfoList>();
	
	public NewSubscriptionInfo()
	{
		
	}

	public ArrayList<NewSubscriptionInfoList> getNewSubscriptionInfoLists() {
		// Returns the field itself, not a copy.
		return newSubscriptionInfoLists;
	}

	public void setNewSubscriptionInfoLists(
			ArrayList<NewSubscriptionInfoList> newSubscriptionInfoLists) {
		this.newSubscriptionInfoLists = newSubscriptionInfoLists;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeSerializable needs every NewSubscriptionInfoList to be Serializable, which that
		// class is.
		dest.writeSerializable(newSubscriptionInfoLists);

	}
	
	@SuppressWarnings("unchecked")
	private NewSubscriptionInfo(Parcel in){
		// Deserializing builds new NewSubscriptionInfoList objects; the receiver never shares
		// instances with the sender.
		newSubscriptionInfoLists = (ArrayList<NewSubscriptionInfoList>) in.readSerializable();
		}
	
	public static final Creator<NewSubscriptionInfo> CREATOR = new Creator<NewSubscriptionInfo>() {
        @Override
        public NewSubscriptionInfo createFromParcel(Parcel source) {
            return new NewSubscriptionInfo(source);
        }

        @Override
        public NewSubscriptionInfo[] newArray(int size) {
            return new NewSubscriptionInfo[size];
        }
    };
}
