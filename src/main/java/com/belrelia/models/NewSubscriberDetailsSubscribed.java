/*
 * Wraps the "Subscriber" array of a response as a list of NewSubscriberDSList records. Gson fills
 * the list. The parcel carries it as one Java-serialized value, written by writeToParcel and read
 * back by the private constructor. The CREATOR hands that read to the Parcelable machinery.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewSubscriberDetailsSubscribed implements Parcelable {
	@SerializedName("Subscriber")
	ArrayList<NewSubscriberDSList> newSubscriberDSLists = new ArrayList<NewSubscriberDSList>();
	
	public NewSubscriberDetailsSubscribed()
	{
		
	}

	public ArrayList<NewSubscriberDSList> getNewSubscriberDSLists() {
		// Returns the live list; changes by callers show up in this object and in any later parcel
		// write.
		return newSubscriberDSLists;
	}

	public void setNewSubscriberDSLists(
			ArrayList<NewSubscriberDSList> newSubscriberDSLists) {
		this.newSubscriberDSLists = newSubscriberDSLists;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(newSubscriberDSLists);

	}
	
	public static final Creator<NewSubscriberDetailsSubscribed> CREATOR = new Creator<NewSubscriberDetailsSubscribed>() {
        @Override
        public NewSubscriberDetailsSubscribed createFromParcel(Parcel source) {
            return new NewSubscriberDetailsSubscribed(source);
        }

        @Override
        public NewSubscriberDetailsSubscribed[] newArray(int size) {
            return new NewSubscriberDetailsSubscribed[size];
        }
    };

    @SuppressWarnings("unchecked")
	private NewSubscriberDetailsSubscribed(Parcel in) 
    {
		// Unchecked cast from the deserialized value; element types are not verified here.
		newSubscriberDSLists = (ArrayList<NewSubscriberDSList>) in
				.readSerializable();
	}
}
