/*
 * Groups the combo entries of one menu type: a menu_type string and a list of
 * SampleOrderComboDetails from "combo_details". Gson fills both fields from JSON. In the parcel
 * the string comes first and the list second, as one serialized value. This is the reverse of
 * NewMenuSchedule, so the two classes' layouts cannot be copied into each other.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SampleOrderDetails implements Parcelable, Serializable 
{
	@SerializedName("combo_details")
	ArrayList<SampleOrderComboDetails> sampleOrderComboDetails = new ArrayList<SampleOrderComboDetails>();
	
	@SerializedName("menu_type")
	String menu_type;

    
	public SampleOrderDetails()
	{
		
	}
	public String getMenu_type() {
		return menu_type;
	}

	public void setMenu_type(String menu_type) {
		this.menu_type = menu_type;
	}

	public ArrayList<SampleOrderComboDetails> getSampleOrderComboDetails() {
		return sampleOrderComboDetails;
	}

	public void setSampleOrderComboDetails(
			ArrayList<SampleOrderComboDetails> sampleOrderComboDetails) {
		this.sampleOrderComboDetails = sampleOrderComboDetails;
	}
	
	 @Override
	    public int describeContents() {
	        return 0;
	    }
	 
	 @Override
	 public void writeToParcel(Parcel dest, int flags)
	 {
		dest.writeString(menu_type);
		// Serializes the list and every SampleOrderComboDetails in it as one value; the receiver
		// gets copies.
		dest.writeSerializable(sampleOrderComboDetails);
	 }
	 
	 public static final Creator<SampleOrderDetails> CREATOR = new Creator<SampleOrderDetails>() {
	        @Override
	        public SampleOrderDetails createFromParcel(Parcel source) {
	            return new SampleOrderDetails(source);
	        }

	        @Override
	        public SampleOrderDetails[] newArray(int size) {
	            return new SampleOrderDetails[size];
	        }
	    };
	 
	 // Read in the same order writeToParcel writes
	 @SuppressWarnings("unchecked")
	    private SampleOrderDetails(Parcel in) 
		 {
		 menu_type = in.readString();
		 // Unchecked cast: erasure means the elements are not checked to be
		 // SampleOrderComboDetails here.
		 sampleOrderComboDetails = (ArrayList<SampleOrderComboDetails>)in.readSerializable();
		}
}
