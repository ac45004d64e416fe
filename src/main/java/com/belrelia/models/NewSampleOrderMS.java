/*
 * Describes one dated entry of a sample-order schedule: a date, a meal_plan string, a
 * has_choosen_for_the_day value kept as a string, and a list of SampleOrderID entries read from
 * the "SOIDs" key. Gson fills the fields from JSON. Parcel writes and reads follow one fixed
 * layout: the list as a serialized value, then date, meal_plan and has_choosen_for_the_day.
 * Because the class is also Serializable, a whole list of these can be written in one
 * writeSerializable call, as NewSampleOrderMenuSchedule does.
 */
package com.belrelia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NewSampleOrderMS implements Parcelable, Serializable 
{
	@SerializedName("SOIDs")
	ArrayList<SampleOrderID> sampleOrderids = new ArrayList<SampleOrderID>();
	
	@SerializedName("date")
	String date;
	
	@SerializedName("meal_plan")
	String meal_plan;
	
	@SerializedName("has_choosen_for_the_day")
	String has_choosen_for_the_day;

	public NewSampleOrderMS()
	{
		
	}
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMeal_plan() {
		return meal_plan;
	}

	public void setMeal_plan(String meal_plan) {
		this.meal_plan = meal_plan;
	}

	public String getHas_choosen_for_the_day() {
		// The value stays the raw string from the response; callers compare or parse it
		// themselves.
		return has_choosen_for_the_day;
	}

	public void setHas_choosen_for_the_day(String has_choosen_for_the_day) {
		this.has_choosen_for_the_day = has_choosen_for_the_day;
	}

	public ArrayList<SampleOrderID> getSampleOrderids() {
		return sampleOrderids;
	}

	public void setSampleOrderids(ArrayList<SampleOrderID> sampleOrderids) {
		this.sampleOrderids = sampleOrderids;
	}
	
	 @Override
	    public int describeContents() {
	        return 0;
	    }
	 
	 @Override
	 public void writeToParcel(Parcel dest, int flags)
	 {
		// Written before the strings; the private constructor must read it first, or every later
		// field shifts by one slot.
		dest.writeSerializable(sampleOrderids);
		dest.writeString(date);
		dest.writeString(meal_plan);
		dest.writeString(has_choosen_for_the_day);
	 }
	 
	 public static final Creator<NewSampleOrderMS> CREATOR = new Creator<NewSampleOrderMS>() {
	        @Override
	        public NewSampleOrderMS createFromParcel(Parcel source) {
	            return new NewSampleOrderMS(source);
	        }

	        @Override
	        public NewSampleOrderMS[] newArray(int size) {
	            return new NewSampleOrderMS[size];
	        }
	    };
	 
	 @SuppressWarnings("unchecked")
	    private NewSampleOrderMS(Parcel in) 
		 {
		 // Unchecked cast: erasure means the elements are not checked to be SampleOrderID at this
		 // point.
		 sampleOrderids = (ArrayList<SampleOrderID>)in.readSerializable();
		 date = in.readString();
		 meal_plan = in.readString();
		 has_choosen_for_the_day = in.readString();
		}
}
